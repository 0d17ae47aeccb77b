/*
 * Chooses the binding for a finished get-all request from the result's ok flag.
 */
package com.garvolix.seekliving.network.http.topic.getAll;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class GetAllComplete extends DefaultHttpComplete {

    public GetAllComplete(Context context, Handler handler,
                                IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);

    }

    /**
     * The object must be a GetAllResult, or the cast throws. An ok result yields a GetAllBinding
     * with the merged topic list. Any other result yields a DefaultFailModelBinding built from the
     * same result, so the caller receives a binding either way.
     */
    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
        GetAllResult result = (GetAllResult) object;
        if (result.isOk()) {
            return new GetAllBinding(getContext(), result);
        } else {
            return new DefaultFailModelBinding(getContext(), result);
        }
    }
}

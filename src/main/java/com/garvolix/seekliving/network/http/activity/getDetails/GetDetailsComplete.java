/*
 * Chooses which binding a finished activity-detail request produces. newSuccessModelBinding casts
 * the parsed object to GetDetailsResult, and it uses GetDetailsBinding when isOk reports success
 * and DefaultFailModelBinding otherwise. The constructor forwards the handler and both runnables
 * to DefaultHttpComplete.
 */
package com.garvolix.seekliving.network.http.activity.getDetails;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class GetDetailsComplete extends DefaultHttpComplete {

    public GetDetailsComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object modelResult) {
        // A wrong result type throws ClassCastException here; a null one fails at isOk.
        GetDetailsResult getDetailsResult = (GetDetailsResult) modelResult;
        if (getDetailsResult.isOk()) {
            return new GetDetailsBinding(getContext(), getDetailsResult);
        } else {
            return new DefaultFailModelBinding(getContext(), getDetailsResult);
        }
    }
}

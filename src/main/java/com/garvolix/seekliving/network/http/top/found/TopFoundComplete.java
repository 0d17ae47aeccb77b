/*
 * Turns a finished "top/found" reply into the binding handed to the UI. An ok result becomes a
 * TopFoundBinding; otherwise the same result becomes a DefaultFailModelBinding.
 */
package com.garvolix.seekliving.network.http.top.found;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class TopFoundComplete extends DefaultHttpComplete {

    public TopFoundComplete(Context context, Handler handler,
                            IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
        // The cast assumes the object is the TopFoundResult named by TopFoundCmd.getResultClass;
        // any other type throws ClassCastException.
        TopFoundResult result = (TopFoundResult)object;
        return result.isOk() ? new TopFoundBinding(getContext(), result)
                : new DefaultFailModelBinding(getContext(), result);
    }
}

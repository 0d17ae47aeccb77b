/*
 * Turns the completed object of a position detail request into a model binding for the UI
 * runnables.
 */
package com.garvolix.seekliving.network.http.position.detail;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class PositionDetailComplete extends DefaultHttpComplete {

    public PositionDetailComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable,
                             IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
        // The object is cast to PositionDetailResult, so any other type throws ClassCastException
        // and a null object throws NullPointerException at isOk(); a result that is not ok yields
        // a DefaultFailModelBinding instead of a detail binding.
        PositionDetailResult result = (PositionDetailResult) object;
        return result.isOk() ? new PositionDetailBinding(getContext(),result):new DefaultFailModelBinding(getContext(),result);
    }
}

/*
 * Supplies the success-side binding for DefaultHttpComplete after a position search.
 * newSuccessModelBinding chooses the binding by the reply's isOk flag.
 */
package com.garvolix.seekliving.network.http.position.search;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class PositionSearchComplete extends DefaultHttpComplete{

    public PositionSearchComplete(Context context, Handler handler,
                                  IRefreshUIRunnable successRun, IRefreshUIRunnable failRun) {
        super(context, handler, successRun, failRun);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        // A reply that is not a PositionSearchResult throws ClassCastException here. A null reply
        // passes the cast and fails on isOk.
        PositionSearchResult returnObj = (PositionSearchResult) result;
        if (returnObj.isOk()) {
            return new PositionSearchBinding(getContext(), returnObj);
        }
        // When the reply is not ok, the same reply goes to DefaultFailModelBinding instead of
        // PositionSearchBinding.
        return new DefaultFailModelBinding(getContext(), returnObj);
    }
}

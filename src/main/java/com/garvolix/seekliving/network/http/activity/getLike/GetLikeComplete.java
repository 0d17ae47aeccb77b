/*
 * Chooses which binding a finished like-list request produces. newSuccessModelBinding casts the
 * parsed object to GetLikeResult, and it uses GetLikeBinding when isOk reports success and
 * DefaultFailModelBinding otherwise. The constructor passes the handler and runnables straight to
 * DefaultHttpComplete.
 */
package com.garvolix.seekliving.network.http.activity.getLike;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class GetLikeComplete extends DefaultHttpComplete {

    public GetLikeComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object modelResult) {
        // A wrong result type throws ClassCastException; a null one fails at isOk.
        GetLikeResult getLikeResult = (GetLikeResult) modelResult;
        if (getLikeResult.isOk()) {
            return new GetLikeBinding(getContext(), getLikeResult);
        } else {
            return new DefaultFailModelBinding(getContext(), getLikeResult);
        }
    }
}

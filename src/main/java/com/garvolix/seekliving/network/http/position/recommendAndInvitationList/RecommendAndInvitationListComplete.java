/*
 * Supplies the success-side model binding for DefaultHttpComplete, which is built with the handler
 * and the success and failure runnables. newSuccessModelBinding chooses the binding by the reply's
 * isOk flag.
 */
package com.garvolix.seekliving.network.http.position.recommendAndInvitationList;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class RecommendAndInvitationListComplete extends DefaultHttpComplete {

    public RecommendAndInvitationListComplete(Context context, Handler handler,
                                              IRefreshUIRunnable successRun, IRefreshUIRunnable failRun) {
        super(context, handler, successRun, failRun);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {
        // The cast expects a RecommendAndInvitationListResult, and any other type throws
        // ClassCastException. A null result passes the cast but fails on isOk.
        RecommendAndInvitationListResult returnObj = (RecommendAndInvitationListResult) result;
        if (returnObj.isOk()) {
            return new RecommendAndInvitationListBinding(getContext(), returnObj);
        }
        // A reply that is not ok still gets a binding: DefaultFailModelBinding, built from the
        // same reply object.
        return new DefaultFailModelBinding(getContext(), returnObj);
    }
}

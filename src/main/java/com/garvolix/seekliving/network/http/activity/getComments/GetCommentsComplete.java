/*
 * Chooses which binding a finished comments request produces. newSuccessModelBinding casts the
 * parsed object to GetCommentsResult; if isOk reports success it wraps the result in
 * GetCommentsBinding, otherwise in DefaultFailModelBinding. The constructor hands the handler and
 * both refresh runnables to DefaultHttpComplete unchanged.
 */
package com.garvolix.seekliving.network.http.activity.getComments;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class GetCommentsComplete extends DefaultHttpComplete {

    public GetCommentsComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object modelResult) {
        // Anything other than a GetCommentsResult throws ClassCastException here, and a null
        // modelResult fails at isOk with NullPointerException.
        GetCommentsResult getCommentsResult = (GetCommentsResult) modelResult;
        if (getCommentsResult.isOk()) {
            return new GetCommentsBinding(getContext(), getCommentsResult);
        } else {
            return new DefaultFailModelBinding(getContext(), (getCommentsResult));
        }
    }
}

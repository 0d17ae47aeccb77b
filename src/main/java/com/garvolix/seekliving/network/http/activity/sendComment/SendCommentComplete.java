/*
 * Turns a finished send-comment call into a model binding: an ok result yields a
 * SendCommentBinding holding the returned comment, any other result yields a
 * DefaultFailModelBinding. Context, handler and both callbacks go unchanged to
 * DefaultHttpComplete.
 */
package com.garvolix.seekliving.network.http.activity.sendComment;

import android.content.Context;
import android.os.Handler;

import com.garvolix.seekliving.network.getModel.DefaultFailModelBinding;
import com.garvolix.seekliving.network.getModel.DefaultHttpComplete;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.getModel.IRefreshUIRunnable;

public class SendCommentComplete extends DefaultHttpComplete {
    public SendCommentComplete(Context context, Handler handler,
                               IRefreshUIRunnable successCallBack,
                               IRefreshUIRunnable errorCallBack) {
        super(context, handler, successCallBack, errorCallBack);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
        // The object must be a non-null SendCommentResult, or the cast or the isOk call throws.
        SendCommentResult result = (SendCommentResult) object;
        if (result.isOk()) {
            return new SendCommentBinding(getContext(), result);
        } else {
            return new DefaultFailModelBinding(getContext(), result);
        }
    }
}

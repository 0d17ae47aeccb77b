/*
 * Adapts a SendCommentResult into the CommentModel the UI shows, taking the model straight from
 * the result.
 */
package com.garvolix.seekliving.network.http.activity.sendComment;

import android.content.Context;

import com.garvolix.seekliving.db.jobshow.CommentModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;

public class SendCommentBinding implements IModelBinding<CommentModel, SendCommentResult> {

    private CommentModel commentModel;

    /**
     * With a null result commentModel stays null, so getDisplayData returns null; otherwise it
     * returns the result's own CommentModel instance.
     */
    public SendCommentBinding(Context context, SendCommentResult result) {
        if (result != null) {
            CommentModel httpCommentModel = result.getResult();
            commentModel = httpCommentModel;
        }
    }

    @Override
    public CommentModel getDisplayData() {
        return commentModel;
    }
}

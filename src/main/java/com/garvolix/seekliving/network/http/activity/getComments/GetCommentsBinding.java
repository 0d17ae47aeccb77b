/*
 * Turns a parsed comments response into the list a screen displays. The constructor copies every
 * CommentModel from the result into its own list, and getDisplayData returns that same list
 * instance on each call.
 */
package com.garvolix.seekliving.network.http.activity.getComments;

import android.content.Context;

import com.garvolix.seekliving.db.jobshow.CommentModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;

import java.util.ArrayList;
import java.util.List;

public class GetCommentsBinding implements IModelBinding<List<CommentModel>, GetCommentsResult> {

    private List<CommentModel> commentModels = new ArrayList<>();

    public GetCommentsBinding(Context context, GetCommentsResult result) {
        // A null result leaves the list empty. A non-null result whose comment list is null makes
        // addAll throw NullPointerException.
        if (result != null) {
            ArrayList<CommentModel> httpCommentModels = result.getResult();
            commentModels.addAll(httpCommentModels);

        }
    }

    @Override
    public List<CommentModel> getDisplayData() {
        return commentModels;
    }


}

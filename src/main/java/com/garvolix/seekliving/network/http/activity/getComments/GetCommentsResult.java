/*
 * Adds a comment list to the header fields inherited from BaseHttpHeaderResult. result is null
 * when nothing was set, and the getter returns the stored list itself, not a copy.
 */
package com.garvolix.seekliving.network.http.activity.getComments;

import com.garvolix.seekliving.db.jobshow.CommentModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

import java.util.ArrayList;

/**
 * Parsed comment-list response: the comments of one activity in "result".
 */
public class GetCommentsResult extends BaseHttpHeaderResult {
    private ArrayList<CommentModel> result;

    public ArrayList<CommentModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<CommentModel> result) {
        this.result = result;
    }
}

/*
 * Holds the reply of the send-comment call: BaseHttpHeaderResult supplies the header fields and
 * result carries the CommentModel.
 */
package com.garvolix.seekliving.network.http.activity.sendComment;

import com.garvolix.seekliving.db.jobshow.CommentModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

public class SendCommentResult extends BaseHttpHeaderResult {
    private CommentModel result;

    public CommentModel getResult() {
        return result;
    }

    public void setResult(CommentModel result) {
        this.result = result;
    }
}

/*
 * Defines the POST command for activity/sendComment: create builds it with response type "1.0",
 * and the two overrides tell the base class to parse the reply into a SendCommentResult held in a
 * DefaultHttpResponse.
 */
package com.garvolix.seekliving.network.http.activity.sendComment;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class SendCommentCmd extends BaseHttpPostCmd {
    public static final String CMD_URL = "activity/sendComment";

    /**
     * Three public parameter key strings, for the comment ID, the activity ID and the actComment
     * field.
     */
    public static final String KEY_COMMENTID = "commentID";
    public static final String KEY_ACTID = "actID";
    public static final String KEY_ACTCOMMENT = "actComment";

    public SendCommentCmd(Context context, String responseType,
                           RequestParameters extraData) {
        super(context, responseType, CMD_URL, extraData);
    }

    public static SendCommentCmd create(Context context,
                                        RequestParameters extraData) {
        return new SendCommentCmd(context, "1.0", extraData);
    }

    @Override
    protected String getUrlAction() {
        return "activity/sendComment";
    }

    @Override
    public Class<?> getResultClass() {
        // Kept in step with newResponse below, which is typed on the same SendCommentResult;
        // changing one without the other gives the two different result types.
        return SendCommentResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<SendCommentResult>();
    }
}

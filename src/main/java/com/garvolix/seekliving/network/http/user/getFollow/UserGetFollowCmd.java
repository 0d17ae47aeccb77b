/*
 * Describes the user/getFollow POST request: its path and the parameter keys userID, page, size
 * and beginTimeStamp. The reply is parsed into UserGetFollowResult and wrapped in a
 * DefaultHttpResponse.
 */
package com.garvolix.seekliving.network.http.user.getFollow;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class UserGetFollowCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "user/getFollow";

    public static final String KEY_USERID = "userID";

    public static final String KEY_PAGE = "page";

    public static final String KEY_SIZE = "size";

    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";

    /**
     * Always uses API version "1.0"; the constructor accepts any other version.
     */
    public static UserGetFollowCmd create(Context context, RequestParameters requestParameters) {
        return new UserGetFollowCmd(context, "1.0", requestParameters);
    }

    public UserGetFollowCmd(Context context, String apiver, RequestParameters requestParameters) {
        super(context, apiver, CMD_URL, requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return UserGetFollowResult.class;
    }

    /**
     * Unlike the public override in the details command, this one is protected, so only this
     * class, its subclasses and its package can call it.
     */
    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse();
    }
}

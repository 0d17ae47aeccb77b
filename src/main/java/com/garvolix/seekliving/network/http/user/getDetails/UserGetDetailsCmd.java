/*
 * Describes the user/getDetails POST request: the path it is sent to, the parameter key for the
 * user being looked up, and that the reply is parsed into HttpUserResult and wrapped in a
 * DefaultHttpResponse.
 */
package com.garvolix.seekliving.network.http.user.getDetails;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.base.HttpUserResult;

public class UserGetDetailsCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "user/getDetails";

    /** 根据用户ID获取其他账号信息 */
    public static final String KEY_USERID = "userID";

    /**
     * Always builds the command with API version "1.0"; call the constructor directly to use
     * another version.
     */
    public static UserGetDetailsCmd create(Context context, RequestParameters requestParameters) {
        return new UserGetDetailsCmd(context, "1.0", requestParameters);
    }

    public UserGetDetailsCmd(Context context, String apiver, RequestParameters requestParameters) {
        super(context, apiver, CMD_URL, requestParameters);
    }

    /**
     * Returns the same CMD_URL that the constructor passes to the base class, so the two always
     * agree.
     */
    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return HttpUserResult.class;
    }

    @Override
    public IResponse<?> newResponse() {
        return new DefaultHttpResponse();
    }
}

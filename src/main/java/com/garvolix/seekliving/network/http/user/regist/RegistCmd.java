/*
 * Sends registration parameters as a POST to the "user/register" action and expects an
 * HttpUserResult wrapped in a DefaultHttpResponse.
 */
package com.garvolix.seekliving.network.http.user.regist;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.base.HttpUserResult;

public class RegistCmd extends BaseHttpPostCmd {

    /**
     * Passed to the superclass constructor and also returned by getUrlAction, so both see the same
     * path.
     */
    private static final String CMD_URL = "user/register";

    public static final String KEY_PHONE = "phone";
    public static final String KEY_IDCODE = "idcode";
    public static final String KEY_PASSWORD = "password";

    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_LATITUDE = "latitude";

    /**
     * Fixes the version at "1.0"; callers needing another version use the constructor.
     */
    public static RegistCmd create(Context context, RequestParameters params) {
        return new RegistCmd(context, "1.0", params);
    }

    public RegistCmd(Context context, String version, RequestParameters params) {
        super(context, version, CMD_URL, params);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return HttpUserResult.class;
    }

    /**
     * Its type argument matches getResultClass, so both name the same HttpUserResult payload.
     */
    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<HttpUserResult>();
    }

}

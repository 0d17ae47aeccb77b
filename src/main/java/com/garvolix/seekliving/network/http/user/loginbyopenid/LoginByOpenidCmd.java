/*
 * Wraps the "user/loginByOpenid" action as a BaseHttpPostCmd subclass. Callers identify the user
 * by an openid and type instead of a phone and password, along with profile and location fields.
 * The response is declared as HttpUserResult.
 */
package com.garvolix.seekliving.network.http.user.loginbyopenid;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.base.HttpUserResult;

public class LoginByOpenidCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "user/loginByOpenid";

    /**
     * These parameter names carry the external id, its type and the nickname, image URL and gender
     * sent with it.
     */
    public static final String KEY_OPENID = "openid";
    public static final String KEY_TYPE = "type";
    public static final String KEY_NICKNAME = "nickName";
    public static final String KEY_IMGURL = "imgUrl";
    public static final String KEY_GENDER = "gender";

    /**
     * Location parameter names, the same as in the other login commands.
     */
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_LATITUDE = "latitude";

    public static LoginByOpenidCmd create(Context context, RequestParameters params) {
        return new LoginByOpenidCmd(context, "1.0", params);
    }

    public LoginByOpenidCmd(Context context, String version, RequestParameters params) {
        super(context, version, CMD_URL, params);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * Declares the same result and response types as LoginCmd.
     */
    @Override
    public Class<?> getResultClass() {
        return HttpUserResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<HttpUserResult>();
    }

}

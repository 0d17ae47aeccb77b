/*
 * Wraps the "user/login2" action as a BaseHttpPostCmd subclass. It uses the same phone, password
 * and location parameter names as LoginCmd and adds names for device and platform details. The
 * response is declared as HttpUserResult, as in LoginCmd.
 */
package com.garvolix.seekliving.network.http.user.login2;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.base.HttpUserResult;

public class Login2Cmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "user/login2";

    /**
     * The first four names match those in LoginCmd.
     */
    public static final String KEY_PHONE = "phone";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_LATITUDE = "latitude";
    /**
     * These extra parameter names carry the device IMEI, system version, machine type, platform
     * code and the share SDK version.
     */
    public static final String KEY_IMEI = "imei";
    public static final String KEY_SYSTEMVERSION = "systemVersion";
    public static final String KEY_MACHINETYPE = "machineType";
    public static final String KEY_PLATFORMCODE = "platFormCode";
    public static final String KEY_SHARESDKVERSION = "shareSDKVersion";

    /**
     * Always builds the command with version "1.0".
     */
    public static Login2Cmd create(Context context, RequestParameters params) {
        return new Login2Cmd(context, "1.0", params);
    }

    public Login2Cmd(Context context, String version, RequestParameters params) {
        super(context, version, CMD_URL, params);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * Declaring HttpUserResult here and in newResponse lets the same completion handling as
     * LoginCmd apply.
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

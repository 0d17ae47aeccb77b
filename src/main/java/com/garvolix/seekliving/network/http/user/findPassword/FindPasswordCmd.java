/*
 * Describes the password reset request: a JSON POST to "user/findPassword" at API version "1.0".
 * It is built from JsonRequestParameters keyed by KEY_USER_PHONE and KEY_PASSWORD. No result class
 * or response is overridden here, so both come from BaseHttpJsonPostCmd.
 */
package com.garvolix.seekliving.network.http.user.findPassword;

import android.content.Context;

import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpJsonPostCmd;

public class FindPasswordCmd extends BaseHttpJsonPostCmd {

    private static final String CMD_URL="user/findPassword";

    public static FindPasswordCmd create(Context context,JsonRequestParameters jsonRequestParameters){
        return new FindPasswordCmd(context,"1.0",jsonRequestParameters);
    }

    public FindPasswordCmd(Context context, String apiVersion, JsonRequestParameters jsonRequestParameters) {
        super(context, apiVersion, CMD_URL, jsonRequestParameters);
    }

    public static final String KEY_PASSWORD = "password";

    public static final String KEY_USER_PHONE = "userPhone";


    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}

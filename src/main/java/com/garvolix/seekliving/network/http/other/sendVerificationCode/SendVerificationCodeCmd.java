/*
 * Describes the POST request that asks for a verification code. create fixes the version at "1.0",
 * and the "other/sendVerificationCode" path is both handed to BaseHttpPostCmd and returned by
 * getUrlAction. KEY_PHONE is the only parameter key, and OtherApiClient fills it.
 */
package com.garvolix.seekliving.network.http.other.sendVerificationCode;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class SendVerificationCodeCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "other/sendVerificationCode";

    public static final String KEY_PHONE = "phone";


    public static SendVerificationCodeCmd create(Context context, RequestParameters params) {
        return new SendVerificationCodeCmd(context, "1.0", params);
    }

    public SendVerificationCodeCmd(Context context, String version, RequestParameters params) {
        super(context, version, CMD_URL, params);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}

/*
 * Describes the POST request that sends an invitation. create fixes the version at "1.0", the
 * constructor hands the "other/SendInvitation" path to BaseHttpPostCmd, and getUrlAction returns
 * that same path. KEY_PHONE and KEY_TYPE name the parameters that OtherApiClient fills in.
 */
package com.garvolix.seekliving.network.http.other.sendInvitation;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class SendInvitationCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "other/SendInvitation";

    public static final String KEY_PHONE = "phone";
    public static final String KEY_TYPE = "type";



    public static SendInvitationCmd create(Context context, RequestParameters params) {
        return new SendInvitationCmd(context, "1.0", params);
    }

    public SendInvitationCmd(Context context, String version, RequestParameters params) {
        super(context, version, CMD_URL, params);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}

/*
 * Describes a POST to "user/followCancel" at API version "1.0", with a user ID under KEY_USERID,
 * the same key name FollowCmd uses. No result class or response is overridden, so both are left to
 * BaseHttpPostCmd.
 */
package com.garvolix.seekliving.network.http.user.followCancel;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class FollowCancelCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "user/followCancel";

    public static FollowCancelCmd create(Context context, RequestParameters rps) {
        return new FollowCancelCmd(context, "1.0", rps);
    }

    public FollowCancelCmd(Context context, String apiVersion, RequestParameters rps) {
        super(context, apiVersion, CMD_URL, rps);
    }

    public static final String KEY_USERID = "userID";

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}

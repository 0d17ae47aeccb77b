/*
 * Describes a POST to "user/follow" at API version "1.0", whose parameters carry a user ID under
 * KEY_USERID. No result class or response is overridden, so both are left to BaseHttpPostCmd.
 */
package com.garvolix.seekliving.network.http.user.follow;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class FollowCmd extends BaseHttpPostCmd {

    private static final String CMD_URL="user/follow";

    public static FollowCmd create(Context context,RequestParameters rps){
        return new FollowCmd(context,"1.0",rps);
    }

    public FollowCmd(Context context, String apiVersion, RequestParameters rps) {
        super(context, apiVersion, CMD_URL, rps);
    }

    public static final String KEY_USERID = "userID";

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}

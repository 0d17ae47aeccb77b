/*
 * Wraps the "user/like" action as a BaseHttpPostCmd subclass, passing the caller's
 * RequestParameters to the base class.
 */
package com.garvolix.seekliving.network.http.user.like;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class UserLikeCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "user/like";

    /**
     * Always builds the command with version "1.0".
     */
    public static UserLikeCmd create(Context context,
                                     RequestParameters params) {
        return new UserLikeCmd(context, "1.0", params);
    }

    public UserLikeCmd(Context context, String version,
                       RequestParameters params) {
        super(context, version, CMD_URL, params);
    }

    /**
     * Matches the action given to super in the constructor.
     */
    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

}

/*
 * Wraps the "user/isFriend" action as a BaseHttpPostCmd subclass, handing the caller's
 * RequestParameters to the base class.
 */
package com.garvolix.seekliving.network.http.user.isFriend;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class UserIsFriendCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "user/isFriend";

    /**
     * Fixes the version to "1.0". A caller that needs another version uses the public constructor
     * instead.
     */
    public static UserIsFriendCmd create(Context context,
                                         RequestParameters params) {
        return new UserIsFriendCmd(context, "1.0", params);
    }

    public UserIsFriendCmd(Context context, String version,
                           RequestParameters params) {
        super(context, version, CMD_URL, params);
    }

    /**
     * Returns the same constant that the constructor passed to super, so both always name the same
     * action.
     */
    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

}

/*
 * Defines the POST command for the activity/like endpoint, built through create with request
 * parameters the caller supplies.
 */
package com.garvolix.seekliving.network.http.activity.like;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class LikeCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "activity/like";

    /**
     * Public parameter key string for the activity ID field of this request.
     */
    public static final String KEY_ACTID = "actID";

    public LikeCmd(Context context, String responseType,
                    RequestParameters extraData) {
        super(context, responseType, CMD_URL, extraData);
    }

    public static LikeCmd create(Context context,
                                 RequestParameters extraData) {
        // create fixes the response type to "1.0"; call the constructor directly to pass any
        // other.
        return new LikeCmd(context, "1.0", extraData);
    }

    @Override
    protected String getUrlAction() {
        // Returns the same path as CMD_URL, which the constructor hands to the base class.
        return "activity/like";
    }
}

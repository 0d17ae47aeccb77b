/*
 * Sends a delete request to the activity/delete action, with the activity id under the actID key
 * in the supplied parameters. create fixes the version at "1.0"; the constructor accepts any
 * version.
 */
package com.garvolix.seekliving.network.http.activity.delete;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class DeleteCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "activity/delete";

    public static final String KEY_ACTID = "actID";

    public DeleteCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    public static DeleteCmd create(Context context, RequestParameters parameters) {
        return new DeleteCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}

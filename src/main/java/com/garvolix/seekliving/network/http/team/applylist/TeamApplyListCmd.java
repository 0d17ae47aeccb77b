/*
 * Posts a team/applylist request for the team under KEY_TEAMID, with version "1.0" from create. It
 * sets no result class of its own, while TeamApplyListComplete casts the reply it receives to
 * TeamApplyListResult.
 */
package com.garvolix.seekliving.network.http.team.applylist;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class TeamApplyListCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "team/applylist";

    public static final String KEY_TEAMID = "teamID";

    public static TeamApplyListCmd create(Context context, RequestParameters parameters) {
        return new TeamApplyListCmd(context, "1.0", parameters);
    }

    public TeamApplyListCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}

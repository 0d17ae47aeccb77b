/*
 * Posts a team dissolve request for the team under KEY_TEAMID, with version "1.0" when built
 * through create. The CMD_URL string goes to the base constructor and is also returned by
 * getUrlAction, and no result class or response type is set here.
 */
package com.garvolix.seekliving.network.http.team.dissolve;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class TeamDissolveCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "/team/dissolve";

    public static final String KEY_TEAMID = "teamID";

    public TeamDissolveCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    public static TeamDissolveCmd create(Context context, RequestParameters parameters) {
        return new TeamDissolveCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}

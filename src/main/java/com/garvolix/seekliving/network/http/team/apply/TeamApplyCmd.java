/*
 * Posts a team/apply request for the team given under KEY_TEAMID, using RequestParameters and
 * version "1.0" from create. The path goes both to the base constructor and out of getUrlAction,
 * while the result class and response type come from BaseHttpPostCmd.
 */
package com.garvolix.seekliving.network.http.team.apply;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class TeamApplyCmd extends BaseHttpPostCmd{

    private static final String CMD_URL = "team/apply";

    public static final String KEY_TEAMID = "teamID";

    public static TeamApplyCmd create(Context context, RequestParameters parameters){
        return new TeamApplyCmd(context,"1.0",parameters);
    }
    public TeamApplyCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}

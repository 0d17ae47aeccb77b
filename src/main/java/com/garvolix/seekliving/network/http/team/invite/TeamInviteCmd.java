/*
 * Describes the JSON POST to the user/invite path, which carries a team id and a member list under
 * the keys teamID and phoneList.
 */
package com.garvolix.seekliving.network.http.team.invite;

import android.content.Context;

import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpJsonPostCmd;

public class TeamInviteCmd extends BaseHttpJsonPostCmd {

    private static final String CMD_URL = "user/invite";

    public static final String KEY_TEAM_ID = "teamID";

    public static final String KEY_TEAM_MEMBERS = "phoneList";

    /**
     * Builds the command with "1.0" passed as the accredit argument.
     */
    public static TeamInviteCmd create(Context context, JsonRequestParameters parameters) {

        return new TeamInviteCmd(context, "1.0", parameters);
    }

    public TeamInviteCmd(Context context, String accredit, JsonRequestParameters parameters) {
        super(context, accredit, CMD_URL, parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

}

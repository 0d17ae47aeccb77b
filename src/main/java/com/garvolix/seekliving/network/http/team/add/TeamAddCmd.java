/*
 * Builds the JSON POST request that adds a team: callers fill a JsonRequestParameters with the
 * KEY_ names below and pass it to create, which fixes the version at "1.0". The same relative path
 * goes to the base constructor and is also returned by getUrlAction.
 */
package com.garvolix.seekliving.network.http.team.add;

import android.content.Context;

import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpJsonPostCmd;

public class TeamAddCmd  extends BaseHttpJsonPostCmd{

    private static final String CMD_URL = "team/add";

    /**
     * Field names that callers use as keys in the JSON parameters; this class never reads them
     * itself.
     */
    public static final String KEY_TEAMDESCRIPTION = "teamDescription";
    public static final String KEY_TEAMTYPE = "teamType";
    public static final String KEY_TEAMNAME = "teamName";
    public static final String KEY_TEAMNOTICE = "teamNotice";
    public static final String KEY_TEAMLOCATION = "teamLocation";
    public static final String KEY_TEAMAPPLYTYPE = "teamApplyType";
    public static final String KEY_TEAMIMGBASE64 = "teamImgBase64";

    public static TeamAddCmd create(Context context,JsonRequestParameters parameters){
        return new TeamAddCmd(context,"1.0",parameters);
    }

    public TeamAddCmd(Context context, String version, JsonRequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}

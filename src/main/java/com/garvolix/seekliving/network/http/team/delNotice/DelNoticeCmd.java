/*
 * Posts a team/delNotice request with version "1.0", with the record named under KEY_ID ("id"). It
 * uses plain RequestParameters and overrides neither getResultClass nor newResponse, so reply
 * handling is left to BaseHttpPostCmd.
 */
package com.garvolix.seekliving.network.http.team.delNotice;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class DelNoticeCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "team/delNotice";

    public static final String KEY_ID = "id";

    public DelNoticeCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    public static DelNoticeCmd create(Context context, RequestParameters parameters) {
        return new DelNoticeCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}

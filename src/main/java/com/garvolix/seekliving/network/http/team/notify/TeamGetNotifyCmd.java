/*
 * Describes the POST that fetches a team's notices and pairs it with TeamNotifyResult for the
 * reply; TeamNotifyComplete then hands a successful result to TeamNotifyBinding, which syncs the
 * notices with the local table.
 */
package com.garvolix.seekliving.network.http.team.notify;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class TeamGetNotifyCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "team/getNotice";

    /**
     * Parameter names that callers put into the RequestParameters: a begin time stamp, page, size
     * and team id.
     */
    public final static String KEY_BEGINTIMESTAMP = "beginTimeStamp";

    public final static String KEY_PAGE = "page";

    public final static String KEY_SIZE = "size";

    public final static String KEY_TEAMID = "teamID";

    /**
     * Builds the command with version "1.0".
     */
    public static TeamGetNotifyCmd create(Context context, RequestParameters paramaters) {
        return new TeamGetNotifyCmd(context, "1.0", paramaters);
    }

    public TeamGetNotifyCmd(Context context, String version, RequestParameters paramaters) {
        super(context, version, CMD_URL, paramaters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return TeamNotifyResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<TeamNotifyResult>();
    }

}

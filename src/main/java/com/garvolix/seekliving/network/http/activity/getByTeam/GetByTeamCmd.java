/*
 * Sends a paged request to activity/getByTeam for the team given under the teamID key, with page,
 * size and beginTimeStamp for paging. The reply is read as a GetByUserResult, so team feeds reuse
 * the per-user result and binding. create pins the version to "1.0".
 */
package com.garvolix.seekliving.network.http.activity.getByTeam;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.activity.getByUser.GetByUserResult;

public class GetByTeamCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "activity/getByTeam";

    /**
     * Team id sent with the request; the paging keys below go alongside it.
     */
    public static final String KEY_TEAMID = "teamID";
    public static final String KEY_PAGE = "page";

    public static final String KEY_SIZE = "size";
    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";

    public GetByTeamCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    public static GetByTeamCmd create(Context context, RequestParameters parameters) {
        return new GetByTeamCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return GetByUserResult.class;
    }

    /**
     * Response holder typed to GetByUserResult, matching getResultClass above.
     */
    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<GetByUserResult>();
    }
}

/*
 * Posts the getByUser request with version "1.0", passing the paging keys in plain
 * RequestParameters. It names HttpTeamListResult as the result class and creates a
 * DefaultHttpResponse typed to it. That is the type TeamGetByUserComplete casts the reply to.
 */
package com.garvolix.seekliving.network.http.team.getByUser;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class TeamGetByUserCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "team/getByUser";

    /**
     * Paging keys; this class sets no values or defaults for them.
     */
    public static final String KEY_PAGE = "page";

    public static final String KEY_SIZE = "size";

    public static TeamGetByUserCmd create(Context context, RequestParameters parameters) {
        return new TeamGetByUserCmd(context, "1.0", parameters);
    }

    public TeamGetByUserCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);

    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return HttpTeamListResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<HttpTeamListResult>();
    }
}

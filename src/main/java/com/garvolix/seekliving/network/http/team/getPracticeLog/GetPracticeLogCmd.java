/*
 * Describes the POST request for a team's practice log: the endpoint path, the parameter names
 * callers fill in, and the result and response types paired with the reply. GetPracticeLogComplete
 * later turns a successful result into display data.
 */
package com.garvolix.seekliving.network.http.team.getPracticeLog;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class GetPracticeLogCmd extends BaseHttpPostCmd {

    /**
     * Passed to the base constructor and returned again by getUrlAction, so both uses stay in
     * step.
     */
    private static final String CMD_URL = "team/getPracticeLog";

    /**
     * Parameter names that callers use as keys when they build the RequestParameters for this
     * command.
     */
    public static final String KEY_TEAMID = "teamID";

    public static final String KEY_SIZE = "size";

    public static final String KEY_PAGE = "page";

    public static final String KEY_USERIDS = "userIDs";

    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";

    public static final String KEY_LOGBEGINTIME = "logBeginTime";

    public static final String KEY_LOGENDTIME = "logEndTime";

    public static final String KEY_LOGTYPE = "logType";

    /**
     * Builds the command with version "1.0"; use the constructor directly for any other version.
     */
    public static GetPracticeLogCmd create(Context context, RequestParameters parameters) {

        return new GetPracticeLogCmd(context, "1.0", parameters);
    }

    public GetPracticeLogCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return GetPracticeLogResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<GetPracticeLogResult>();
    }

}

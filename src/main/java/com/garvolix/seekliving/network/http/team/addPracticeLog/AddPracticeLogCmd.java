/*
 * Sends the add-practice-log request as a JSON POST to team/addPracticeLog, with version "1.0"
 * when built through create. Unlike the team commands that use the base defaults, it names
 * AddPracticeLogResult as its result class and builds a DefaultHttpResponse typed to it. That is
 * the type AddPracticeLogComplete casts the reply to.
 */
package com.garvolix.seekliving.network.http.team.addPracticeLog;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpJsonPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class AddPracticeLogCmd extends BaseHttpJsonPostCmd {
    private static final String CMD_URL = "team/addPracticeLog";

    /**
     * Keys that callers use for the log's team, start and end time, content, title and type in the
     * JSON body.
     */
    public static final String KEY_TEAMID = "teamID";
    public static final String KEY_LOGBEGINTIME = "logBeginTime";
    public static final String KEY_LOGENDTIME = "logEndTime";
    public static final String KEY_LOGCONTENT = "logContent";
    public static final String KEY_LOGTITLE = "logTitle";
    public static final String KEY_LOGTYPE = "logType";

    public AddPracticeLogCmd(Context context, String version, JsonRequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    public static AddPracticeLogCmd create(Context context, JsonRequestParameters parameters) {
        return new AddPracticeLogCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return AddPracticeLogResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<AddPracticeLogResult>();
    }
}

/*
 * Describes the POST to the "task/getDetails" action that fetches one task by its ID. Callers put
 * the ID under KEY_TEAKID, and create fixes version "1.0". The overrides make the base class parse
 * the reply as a single HttpTaskResult, which TaskGetDetailsComplete then turns into a LiveModel.
 */
package com.garvolix.seekliving.network.http.task.getDetails;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.base.HttpTaskResult;

public class TaskGetDetailsCmd extends BaseHttpPostCmd {

    private final static String CMD_URL = "task/getDetails";

    /**
     * Its value is "taskID", the same string the like commands use.
     */
    public static final String KEY_TEAKID = "taskID";

    public static TaskGetDetailsCmd create(Context context, RequestParameters requestParameters) {
        return new TaskGetDetailsCmd(context, "1.0", requestParameters);
    }

    public TaskGetDetailsCmd(Context context, String version, RequestParameters requestParameters) {
        super(context, version, CMD_URL, requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return HttpTaskResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<HttpTaskResult>();
    }

}

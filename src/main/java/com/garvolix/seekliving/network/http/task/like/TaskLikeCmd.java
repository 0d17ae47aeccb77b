/*
 * Describes the POST to the "task/like" action, which sends a task ID under KEY_TASKID with
 * version "1.0" from create. It overrides neither getResultClass nor newResponse, so
 * BaseHttpPostCmd decides how the reply is handled.
 */
package com.garvolix.seekliving.network.http.task.like;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class TaskLikeCmd extends BaseHttpPostCmd {

    private final static String CMD_URL = "task/like";

    public static final String KEY_TASKID = "taskID";

    public static TaskLikeCmd create(Context context, RequestParameters requestParameters) {
        return new TaskLikeCmd(context, "1.0", requestParameters);
    }

    public TaskLikeCmd(Context context, String version, RequestParameters requestParameters) {
        super(context, version, CMD_URL, requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

}

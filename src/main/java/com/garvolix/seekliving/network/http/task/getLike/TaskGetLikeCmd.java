/*
 * Describes the POST to the "task/getlike" action for one task, keyed by taskID; create fixes
 * version "1.0". Although it takes a task ID, its reply is parsed as an HttpUserListResult, a list
 * of users rather than tasks. The action string is all lower case, unlike the camel-case
 * "getDetails" and "getByUser".
 */
package com.garvolix.seekliving.network.http.task.getLike;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.base.HttpUserListResult;

public class TaskGetLikeCmd extends BaseHttpPostCmd {

    private final static String CMD_URL = "task/getlike";

    public static final String KEY_TASKID = "taskID";

    public static TaskGetLikeCmd create(Context context, RequestParameters requestParameters) {
        return new TaskGetLikeCmd(context, "1.0", requestParameters);
    }

    public TaskGetLikeCmd(Context context, String version, RequestParameters requestParameters) {
        super(context, version, CMD_URL, requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return HttpUserListResult.class;
    }

    /**
     * Keep this generic type in step with getResultClass, so the body type matches what consumers
     * cast to.
     */
    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<HttpUserListResult>();
    }

}

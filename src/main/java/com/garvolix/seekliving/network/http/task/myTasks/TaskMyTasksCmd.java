/*
 * Describes the POST to the "task/getByUser" action, which lists tasks page by page. Callers
 * supply only a page and a size; no user key is defined here. The reply is parsed as the same
 * HttpTaskListResult type that task search uses, so TaskFindBinding accepts it.
 */
package com.garvolix.seekliving.network.http.task.myTasks;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.base.HttpTaskListResult;

public class TaskMyTasksCmd extends BaseHttpPostCmd {

    private final static String CMD_URL = "task/getByUser";

    /**
     * Uses the same key strings as TaskFindCmd's paging keys.
     */
    public static final String KEY_PAGE = "page";

    public static final String KEY_SIZE = "size";

    public static TaskMyTasksCmd create(Context context, RequestParameters requestParameters) {
        return new TaskMyTasksCmd(context, "1.0", requestParameters);
    }

    public TaskMyTasksCmd(Context context, String version, RequestParameters requestParameters) {
        super(context, version, CMD_URL, requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return HttpTaskListResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<HttpTaskListResult>();
    }

}

/*
 * Builds the JSON POST request that submits a new task to the "task/add" action. Callers fill a
 * JsonRequestParameters with the KEY_ constants as field names and pass it to create. The same
 * action string goes to the base constructor and is returned by getUrlAction, so both must stay
 * equal if the path changes.
 */
package com.garvolix.seekliving.network.http.task.add;

import android.content.Context;

import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpJsonPostCmd;

public class TaskAddCmd extends BaseHttpJsonPostCmd {

    private final static String CMD_URL = "task/add";

    public static final String KEY_TASKLOCATION = "taskLocation";

    public static final String KEY_TASKTYPE = "taskType";

    public static final String KEY_TASKBUDGETMIN = "taskBudgetMin";

    public static final String KEY_TASKBUDGETMAX = "taskBudgetMax";

    public static final String KEY_TASKPHONE = "taskPhone";

    public static final String KEY_TASKNAME = "taskName";

    public static final String KEY_TASKDESCRIPTION = "taskDescription";

    public static final String KEY_TASKADDRESS = "taskAddress";

    /**
     * Name of the field that carries the task image as Base64 text.
     */
    public static final String KEY_TASKIMGBASE64 = "taskImgBase64";

    public static TaskAddCmd create(Context context, JsonRequestParameters requestParameters) {
        // Fixes the version at "1.0"; use the public constructor to send any other version.
        return new TaskAddCmd(context, "1.0", requestParameters);
    }

    public TaskAddCmd(Context context, String version, JsonRequestParameters requestParameters) {
        super(context, version, CMD_URL, requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}

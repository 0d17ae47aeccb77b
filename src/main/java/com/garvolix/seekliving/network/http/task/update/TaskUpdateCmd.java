/*
 * Describes the request that posts an edited task as JSON to the "task/update" endpoint through
 * BaseHttpJsonPostCmd. The create factory fixes the API version at "1.0", and the KEY_ constants
 * name the fields a caller puts into the JsonRequestParameters it passes in.
 */
package com.garvolix.seekliving.network.http.task.update;

import android.content.Context;

import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpJsonPostCmd;

public class TaskUpdateCmd extends BaseHttpJsonPostCmd {
    /**
     * Relative endpoint path, handed to the base constructor and also returned by getUrlAction, so
     * both uses share this one constant.
     */
    private static final String CMD_URL = "task/update";
    public static final String KEY_TASKID = "taskID";
    public static final String KEY_TASKNAME = "taskName";
    public static final String KEY_TASKIMGBASE64 = "taskImgBase64";
    public static final String KEY_TASKDESCRIPTION = "taskDescription";
    public static final String KEY_TASKTYPE = "taskType";
    public static final String KEY_TASKLOCATION = "taskLocation";
    public static final String KEY_TASKPHONE = "taskPhone";
    public static final String KEY_TASKADDRESS = "taskAddress";
    public static final String KEY_TASKBUDGETMAX = "taskBudgetMax";
    public static final String KEY_TASKBUDGETMIN = "taskBudgetMin";


    public static TaskUpdateCmd create(Context context, JsonRequestParameters requestParameters) {
        return new TaskUpdateCmd(context, "1.0", requestParameters);
    }

    public TaskUpdateCmd(Context context, String apiVersion, JsonRequestParameters requestParameters) {
        super(context, apiVersion, CMD_URL, requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}

/*
 * Describes the user/getLike POST request, which sends a task ID under the taskID key.
 */
package com.garvolix.seekliving.network.http.user.getLike;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class UserGetLikeCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "user/getLike";

    /** 获取喜欢这个活动的用户列表 */
    public static final String KEY_TASKID = "taskID";


    /**
     * Always uses API version "1.0".
     */
    public static UserGetLikeCmd create(Context context, RequestParameters requestParameters) {
        return new UserGetLikeCmd(context, "1.0", requestParameters);
    }

    public UserGetLikeCmd(Context context, String apiver, RequestParameters requestParameters) {
        super(context, apiver, CMD_URL, requestParameters);
    }

    /**
     * Only the path is overridden here, so the result class and the response type come from
     * BaseHttpPostCmd.
     */
    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

}

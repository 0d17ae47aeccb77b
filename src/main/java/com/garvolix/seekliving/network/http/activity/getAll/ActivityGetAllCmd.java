/*
 * Sends a paged request to activity/getAll and reads the reply as a GetByUserResult, the same
 * result type the per-user feed uses. This lets one binding turn either reply into display rows.
 * Callers fill RequestParameters with the page, size and beginTimeStamp keys and usually go
 * through create, which fixes the version at "1.0".
 */
package com.garvolix.seekliving.network.http.activity.getAll;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.activity.getByUser.GetByUserResult;

public class ActivityGetAllCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "activity/getAll";

    public static final String KEY_PAGE = "page";

    public static final String KEY_SIZE = "size";
    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";


    public ActivityGetAllCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    public static ActivityGetAllCmd create(Context context, RequestParameters parameters) {
        return new ActivityGetAllCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * Kept in step with the response type built by newResponse below.
     */
    @Override
    public Class<?> getResultClass() {
        return GetByUserResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<GetByUserResult>();
    }
}

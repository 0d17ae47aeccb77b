/*
 * Sends a paged request to activity/getByUser for the user given under the userID key, with page,
 * size and beginTimeStamp for paging. The reply is read as GetByUserResult, the type that
 * GetByUserComplete casts to before choosing a binding. create fixes the version at "1.0", while
 * the constructor takes any version.
 */
package com.garvolix.seekliving.network.http.activity.getByUser;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class GetByUserCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "activity/getByUser";

    public static final String KEY_USERID = "userID";
    public static final String KEY_PAGE = "page";
    public static final String KEY_SIZE = "size";
    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";


    public GetByUserCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    public static GetByUserCmd create(Context context, RequestParameters parameters) {
        return new GetByUserCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return GetByUserResult.class;
    }

    /**
     * Generic type matches the class returned by getResultClass above.
     */
    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<GetByUserResult>();
    }
}

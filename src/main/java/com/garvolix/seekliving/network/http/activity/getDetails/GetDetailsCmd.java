/*
 * Describes the POST command for the activity-detail endpoint. create fixes the version at "1.0",
 * and the constructor passes the relative path to the base class. The overrides name
 * GetDetailsResult as the parse target and DefaultHttpResponse as the response holder.
 */
package com.garvolix.seekliving.network.http.activity.getDetails;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class GetDetailsCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "activity/getDetails";

    public static GetDetailsCmd create(Context context, RequestParameters requestParameters) {
        return new GetDetailsCmd(context, "1.0", requestParameters);
    }


    public GetDetailsCmd(Context context, String version, RequestParameters requestParameters) {
        super(context, version, CMD_URL, requestParameters);
    }

    /**
     * Returns the same CMD_URL that the constructor passed to the base class.
     */
    @Override
    protected String getUrlAction() {
        return CMD_URL;

    }

    @Override
    public Class<?> getResultClass() {
        return GetDetailsResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<>();
    }

    /**
     * Public name for the activity ID request parameter; nothing in this class reads it.
     */
    public static final String KEY_ATID = "actID";


}

/*
 * Describes the POST command for the like-list endpoint, whose path is written in lowercase.
 * create fixes the version at "1.0", and the constructor passes the path to the base class. The
 * overrides name GetLikeResult as the parse target and DefaultHttpResponse as the response holder.
 */
package com.garvolix.seekliving.network.http.activity.getLike;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class GetLikeCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "activity/getlike";

    public static GetLikeCmd create(Context context, RequestParameters requestParameters) {
        return new GetLikeCmd(context, "1.0", requestParameters);
    }

    /**
     * Public name for the activity ID request parameter; nothing in this class reads it.
     */
    public static final String KEY_ACTID = "actID";



    public GetLikeCmd(Context context, String version, RequestParameters requestParameters) {
        super(context, version, CMD_URL, requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return GetLikeResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<>();
    }
}

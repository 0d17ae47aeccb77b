/*
 * Describes the POST command for the comments endpoint. create fixes the version at "1.0", and the
 * constructor passes the relative path to the base class. The overrides name GetCommentsResult as
 * the type to parse into and DefaultHttpResponse as the response holder.
 */
package com.garvolix.seekliving.network.http.activity.getComments;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class GetCommentsCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "activity/getComments";

    public static GetCommentsCmd create(Context context, RequestParameters requestParameters) {
        return new GetCommentsCmd(context, "1.0", requestParameters);
    }


    /**
     * Public name for the activity ID request parameter; nothing in this class reads it.
     */
    public static final String KEY_ACTID = "actID";



    public GetCommentsCmd(Context context, String version, RequestParameters requestParameters) {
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
        return GetCommentsResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<>();
    }
}

/*
 * Describes the users-by-tag request to the base POST command. The constant path goes to the
 * superclass, and the result class and response tell the base class to parse the reply into a
 * GetByActTagResult.
 */
package com.garvolix.seekliving.network.http.user.getByActTag;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

/**
 * Users whose job shows carry a tag (parameters tag, page, size, beginTimeStamp).
 */
public class GetByActTagCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "user/getByActTag";

    /**
     * Fixes the API version at "1.0". Nothing here checks that tag, page, size or beginTimeStamp
     * are present in the parameters.
     */
    public static GetByActTagCmd create(Context context, RequestParameters parameters) {
        return new GetByActTagCmd(context, "1.0", parameters);
    }

    public GetByActTagCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return GetByActTagResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<GetByActTagResult>();
    }
}

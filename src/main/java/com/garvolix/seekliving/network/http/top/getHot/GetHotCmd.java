/*
 * Describes the hot-keyword request for the base POST command. The action path goes to the
 * superclass. getResultClass and newResponse tell the base class to parse the reply into a
 * GetHotResult.
 */
package com.garvolix.seekliving.network.http.top.getHot;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

/**
 * The hot search keywords of the find page (no parameters).
 */
public class GetHotCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "top/getHot";

    /**
     * Fixes the API version at "1.0". Callers that need another version must use the constructor
     * directly.
     */
    public static GetHotCmd create(Context context, RequestParameters parameters) {
        return new GetHotCmd(context, "1.0", parameters);
    }

    public GetHotCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return GetHotResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<GetHotResult>();
    }
}

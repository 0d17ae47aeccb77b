/*
 * Declares the top/getUser POST request. It decodes into the shared HttpUserListResult type, so
 * getResultClass and newResponse must both keep naming that type. The action path is one constant,
 * used both for the superclass and for getUrlAction.
 */
package com.garvolix.seekliving.network.http.top.getUser;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.base.HttpUserListResult;

public class TopGetUserCmd extends BaseHttpPostCmd {

    private final static String CMD_URL = "top/getUser";

    public static TopGetUserCmd create(Context context, RequestParameters reqParams) {
        // The factory pins version 1.0, and the public constructor accepts any version string.
        return new TopGetUserCmd(context, "1.0", reqParams);
    }

    public TopGetUserCmd(Context context, String version, RequestParameters reqParams) {
        super(context, version, CMD_URL, reqParams);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return HttpUserListResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<HttpUserListResult>();
    }
}

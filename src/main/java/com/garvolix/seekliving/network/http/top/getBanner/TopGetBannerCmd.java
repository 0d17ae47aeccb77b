/*
 * Describes the top/getBanner request as a POST command. It hands the action path and version to
 * the superclass, and names TopGetBannerResult both as the result class and as the type of the
 * response it creates, so those two must change together.
 */
package com.garvolix.seekliving.network.http.top.getBanner;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class TopGetBannerCmd extends BaseHttpPostCmd {
    private final static String CMD_URL = "top/getBanner";

    public static TopGetBannerCmd create(Context context, RequestParameters reqParams) {
        // The factory always uses version 1.0, while the public constructor lets a caller pass
        // another version.
        return new TopGetBannerCmd(context, "1.0", reqParams);
    }

    public TopGetBannerCmd(Context context, String version, RequestParameters reqParams) {
        super(context, version, CMD_URL, reqParams);
    }

    @Override
    protected String getUrlAction() {
        // This is the same constant given to the superclass constructor, so both report one path.
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return TopGetBannerResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<TopGetBannerResult>();
    }

}

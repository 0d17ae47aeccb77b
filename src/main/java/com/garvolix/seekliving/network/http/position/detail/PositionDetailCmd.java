/*
 * Describes the position detail POST request at "position/detail", with the version fixed at "1.0"
 * by create. Unlike the bare commands, it names PositionDetailResult as its result class and
 * returns a DefaultHttpResponse typed to it. PositionDetailComplete casts the completed object to
 * that same class, so the two must change together.
 */
package com.garvolix.seekliving.network.http.position.detail;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class PositionDetailCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "position/detail";

    public static final String KEY_POSITIONID = "positionID";



    public static PositionDetailCmd create(Context context, RequestParameters params) {
        return new PositionDetailCmd(context, "1.0", params);
    }

    public PositionDetailCmd(Context context, String version, RequestParameters params) {
        super(context, version, CMD_URL, params);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return PositionDetailResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<PositionDetailResult>();
    }
}

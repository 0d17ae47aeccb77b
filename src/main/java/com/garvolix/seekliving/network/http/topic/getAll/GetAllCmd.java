/*
 * Describes the request for all topics to the base POST command. The constant path goes to the
 * superclass, and the result class and response tell the base class to parse the reply into a
 * GetAllResult.
 */
package com.garvolix.seekliving.network.http.topic.getAll;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

/**
 * POST command fetching all topics, split by the server into the user's favorites and the others.
 */
public class GetAllCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "topic/getAll";

    /**
     * Fixes the API version at "1.0". The parameters are passed on unchanged.
     */
    public static GetAllCmd create(Context context, RequestParameters parameters) {
        return new GetAllCmd(context, "1.0", parameters);
    }

    /**
     * The path given to super and the one getUrlAction returns are the same constant, so changing
     * CMD_URL changes both together.
     */
    public GetAllCmd(Context context, String apiVersion, RequestParameters parameters) {
        super(context, apiVersion, CMD_URL, parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return GetAllResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<GetAllResult>();
    }
}

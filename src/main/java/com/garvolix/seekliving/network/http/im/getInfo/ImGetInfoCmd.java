/*
 * Declares the IM info POST call: its action path, API version 1.0, and ImGetInfoResult as the
 * type that the response is parsed into.
 */
package com.garvolix.seekliving.network.http.im.getInfo;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class ImGetInfoCmd extends BaseHttpPostCmd {
    /**
     * Action path given to the base constructor and also returned by getUrlAction.
     */
    private static final String CMD_URL = "im/getInfo";

    public ImGetInfoCmd(Context context, String apiVersion,
                        RequestParameters requestParameters) {
        super(context, apiVersion, CMD_URL, requestParameters);
    }

    public static ImGetInfoCmd create(Context context, RequestParameters requestParameters) {
        // Fixes the API version at 1.0.
        return new ImGetInfoCmd(context, "1.0", requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        // Must agree with the cast in ImGetInfoComplete, or the completion listener throws
        // ClassCastException.
        return ImGetInfoResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        // Response wrapper typed to the same result class.
        return new DefaultHttpResponse<ImGetInfoResult>();
    }
}

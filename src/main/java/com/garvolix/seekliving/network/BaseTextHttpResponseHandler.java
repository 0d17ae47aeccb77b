package com.garvolix.seekliving.network;

import com.garvolix.seekliving.util.LogUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Text (UTF-8) response handler for the 2.x async client. Subclasses handle onSuccess; a failure
 * they do not handle is only logged.
 */
public abstract class BaseTextHttpResponseHandler extends TextHttpResponseHandler {

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtils.e("BaseTextHttpResponseHandler", "request failed: " + statusCode + " " + responseString);
    }
}

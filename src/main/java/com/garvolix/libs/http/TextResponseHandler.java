/*
 * Adapts the async HTTP library's text callbacks to the HttpCommand held by the parent class.
 * Every response, good or bad, ends in one invokeComplete call carrying a state and the body text.
 */
package com.garvolix.libs.http;

import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class TextResponseHandler extends AbsResponseHandler {

    public TextResponseHandler(HttpCommand httpCommand) {
        super(httpCommand);
    }

    /**
     * Builds a new handler on each call. On failure the status code, headers and throwable are
     * dropped, so only HTTP_FAIL and the response string reach the command.
     */
    @Override
    public ResponseHandlerInterface getResponseHandler() {
        ResponseHandlerInterface responseHandlerInterface = new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                getHttpCommand().invokeComplete(new HttpCommand.HttpResult(HttpCommand.HttpResult.State.HTTP_FAIL, responseString));
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // The status code is not passed on for success either.
                getHttpCommand().invokeComplete(new HttpCommand.HttpResult(HttpCommand.HttpResult.State.HTTP_SUCCESS, s));
            }
        };
        return responseHandlerInterface;
    }

}

/*
 * Base for GET requests: onExecute sends the subclass URL through the shared client, adds the
 * query parameters when any were given, and runs the cached response handler in synchronous mode.
 */
package com.garvolix.libs.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public abstract class HttpGetCmd extends HttpCommand {
  private RequestParameters mRequestParam;

  public HttpGetCmd(String version, String ujid, RequestParameters requestParam) {
    super(version);
    mRequestParam = requestParam;
  }

  @Override
  protected void onExecute(Object param) {
    AsyncHttpClient client = getAsyncHttpClient();
    // This assignment compiles only because RequestParameters is a subtype of the library's
    // RequestParams.
    RequestParams requestParams = getRequestParam();
    ResponseHandlerInterface responseHandler = getResponseHandler()
        .getResponseHandler();
    responseHandler.setUseSynchronousMode(true);
    if (requestParams == null) {
      client.get(getUrl(), responseHandler);
    } else {
      client.get(getUrl(),getRequestParam(), responseHandler);
    }
  }

  protected RequestParameters getRequestParam() {
    return mRequestParam;
  }

}

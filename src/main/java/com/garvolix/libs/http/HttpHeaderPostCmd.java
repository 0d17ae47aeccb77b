/*
 * Base for form POST requests: onExecute posts to the subclass URL, with the stored parameters as
 * the body when they are present and no parameters otherwise. The response handler runs in
 * synchronous mode.
 */
package com.garvolix.libs.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

public abstract class HttpHeaderPostCmd extends HttpCommand {

  private RequestParameters mRequestParam;

  public HttpHeaderPostCmd(String version, String url, RequestParameters requestParam) {
    this(version, url, requestParam, false);
  }

  public HttpHeaderPostCmd(String version, String ujid, RequestParameters requestParam,
      boolean needVerify) {
    super(version);

    mRequestParam = requestParam;
  }

  @Override
  protected void onExecute(Object param) {
    AsyncHttpClient client = getAsyncHttpClient();
    RequestParameters requestParams = getRequestParam();
    ResponseHandlerInterface responseHandler = getResponseHandler().getResponseHandler();
    responseHandler.setUseSynchronousMode(true);
    String url = getUrl();
    if (requestParams == null) {
      client.post(url, responseHandler);
    } else {
      // getUrl is called a second time here, so it must return the same URL on both calls.
      client.post(getUrl(), requestParams, responseHandler);
    }
  }

  protected RequestParameters getRequestParam() {
    return mRequestParam;
  }
}

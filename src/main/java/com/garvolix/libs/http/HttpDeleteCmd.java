/*
 * Base for DELETE requests: onExecute sends the request to the subclass URL through the shared
 * client, with the response handler in synchronous mode, and adds the request parameters when
 * there are any.
 */
package com.garvolix.libs.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

public abstract class HttpDeleteCmd extends HttpCommand {

  private RequestParameters mRequestParam;
  private Context mContext;

  public HttpDeleteCmd(String version, String ujid, RequestParameters requestParam) {
    this(version, ujid, requestParam, false);
  }

  public HttpDeleteCmd(Context context, String version, String ujid,
      RequestParameters requestParam) {
    this(version, ujid, requestParam, false);
    // Only this constructor sets the Context; the others leave it null, and onExecute then passes
    // that null to the delete call that takes parameters.
    this.mContext = context;
  }

  public HttpDeleteCmd(String version, String ujid, RequestParameters requestParam,
      boolean needVerify) {
    super(version);
    mRequestParam = requestParam;
  }

  @Override
  protected void onExecute(Object param) {
    AsyncHttpClient client = getAsyncHttpClient();
    RequestParameters requestParams = getRequestParam();
    ResponseHandlerInterface responseHandler = getResponseHandler()
        .getResponseHandler();
    responseHandler.setUseSynchronousMode(true);
    String url = getUrl();
    if (requestParams == null) {
      client.delete(url, responseHandler);
    } else {
      // The headers argument is null, so no extra headers are sent with this request.
      client.delete(mContext, url, null,requestParams, responseHandler);
    }
  }

  protected RequestParameters getRequestParam() {
    return mRequestParam;
  }
}

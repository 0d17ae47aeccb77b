/*
 * Base for POST requests. It either posts an HttpEntity supplied by the subclass together with its
 * content type, or falls back to form parameters, or sends an empty post. A subclass chooses the
 * entity path by overriding getEntity and getContentType.
 */
package com.garvolix.libs.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;

public abstract class HttpPostCmd extends HttpCommand {

  private RequestParameters mRequestParam;

  public HttpPostCmd(String version, String url, RequestParameters requestParam) {
    super(version);
    mRequestParam = requestParam;
  }

  @Override
  protected void onExecute(Object param) {
    AsyncHttpClient client = getAsyncHttpClient();
    // The client is static, so this timeout and retry setting stay in force for every later
    // command sent through it, including GET and DELETE requests.
    client.setTimeout(120000);
    client.setMaxRetriesAndTimeout(1, 120000);
    RequestParams requestParams = getRequestParam();
    HttpEntity entity = getEntity();
    ResponseHandlerInterface responseHandler = getResponseHandler().getResponseHandler();
    responseHandler.setUseSynchronousMode(true);
    String url = getUrl();
    if (entity == null) {
      if (requestParams == null) {
        client.post(url, responseHandler);
      } else {
        client.post(url, requestParams, responseHandler);
      }
    } else {
      // The entity path takes its Context from the execute parameter; execute() itself passes
      // null, so this path works only when onExecute is reached with a Context, and otherwise it
      // throws IllegalArgumentException.
      if (param == null) {
        throw new IllegalArgumentException("Must have android.context as executeParam");
      }
      client.post((Context) param, url, entity, getContentType(), responseHandler);
    }
  }

  protected RequestParameters getRequestParam() {
    return mRequestParam;
  }

  protected HttpEntity getEntity() {
    return null;
  }

  protected String getContentType() {
    return null;
  }
}

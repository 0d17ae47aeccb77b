/*
 * Base for JSON POST requests: onExecute serialises the parameter map with Gson into a UTF-8 body
 * and posts it with a JSON content type. When there are no parameters, it posts with no body.
 */
package com.garvolix.libs.http;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.seekliving.SLApplication;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;

public abstract class HttpJsonPostCmd extends HttpCommand {

  private JsonRequestParameters mRequestParam;

  public HttpJsonPostCmd(Context context, String version, String ujid,
      JsonRequestParameters requestParam) {
    super(version);
    mRequestParam = requestParam;
  }

  @Override
  protected void onExecute(Object param) {
    AsyncHttpClient client = getAsyncHttpClient();
    JsonRequestParameters requestParams = getRequestParam();
    ResponseHandlerInterface responseHandler = getResponseHandler().getResponseHandler();
    responseHandler.setUseSynchronousMode(true);
    String url = getUrl();
    if (requestParams == null) {
      client.post(url, responseHandler);
    } else {
      try {
        // The explicit charset makes non-ASCII values encode as UTF-8 instead of the constructor's
        // default charset.
        StringEntity entity = new StringEntity(toJsonString(requestParams), "UTF-8");
        entity.setContentType("application/json;charset=UTF-8");
        // The request is tagged with the application context from SLApplication, so a cancel call
        // must use that same context to reach it.
        client
            .post(SLApplication.getApplication(), url, entity, "application/json;charset=UTF-8", responseHandler);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  protected JsonRequestParameters getRequestParam() {
    return mRequestParam;
  }

  private String toJsonString(JsonRequestParameters param) throws JSONException {
    Gson g = new Gson();
    // Only the parameters map is serialised; for example, a map holding name=a and age=3 becomes a
    // JSON object with those two fields.
    String json = g.toJson(param.getParamsMap());
    return json;
  }
}

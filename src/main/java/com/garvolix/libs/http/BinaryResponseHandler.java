/*
 * Supplies a binary response handler that reports the raw body bytes to the owning command as a
 * success or failure HttpResult. Each call to getResponseHandler builds a new handler.
 */
package com.garvolix.libs.http;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;

public class BinaryResponseHandler extends AbsResponseHandler {

  public BinaryResponseHandler(HttpCommand cmd) {
    super(cmd);
  }

  @Override
  public ResponseHandlerInterface getResponseHandler() {
    // The single pattern matches any content type, so no response is rejected because of its type.
    String[] binaryTypes = new String[] {".*"};
    return new BinaryHttpResponseHandler(binaryTypes) {
      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        getHttpCommand().invokeComplete(
            new HttpCommand.HttpResult(HttpCommand.HttpResult.State.HTTP_SUCCESS, binaryData));
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        // On failure the body bytes, which may be null, still travel with the result.
        getHttpCommand().invokeComplete(
            new HttpCommand.HttpResult(HttpCommand.HttpResult.State.HTTP_FAIL, binaryData));
      }
    };
  }

}

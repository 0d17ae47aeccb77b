/*
 * Wraps a response handler that writes the response body into the given output path and reports
 * the File to the owning command as a success or failure result. The constructor builds the
 * handler once, so every getResponseHandler call returns that same instance.
 */
package com.garvolix.libs.http;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;

import org.apache.http.Header;

public class FileResponseHandler extends AbsResponseHandler {

  private ResponseHandlerInterface mResponseHandler = null;

  public FileResponseHandler(HttpCommand cmd, String outputFile) {
    super(cmd);
    mResponseHandler = newResponseHandler(outputFile);
  }

  @Override
  public ResponseHandlerInterface getResponseHandler() {
    return mResponseHandler;
  }

  private ResponseHandlerInterface newResponseHandler(String outputFile) {
    return new FileAsyncHttpResponseHandler(new File(outputFile)) {

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        // The File is passed on failure as well, so a listener must check the state before it
        // relies on the file's contents.
        getHttpCommand()
            .invokeComplete(new HttpCommand.HttpResult(HttpCommand.HttpResult.State.HTTP_FAIL, file));

      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, File file) {
        getHttpCommand().invokeComplete(
            new HttpCommand.HttpResult(HttpCommand.HttpResult.State.HTTP_SUCCESS, file));

      }
    };
  }

}

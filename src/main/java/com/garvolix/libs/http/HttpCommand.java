/*
 * Base for a single HTTP request. execute calls onPreExecute, onExecute and onPostExecute in turn,
 * and subclasses send the request in onExecute through one AsyncHttpClient shared by all commands.
 * The response handler and response object come from subclass hooks and are built lazily, then
 * cached per command. Library callbacks end in invokeComplete, which notifies the complete
 * listener and frees the semaphore permit that onPreExecute took, so waitForComplete can block
 * until that point.
 */
package com.garvolix.libs.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.concurrent.Semaphore;

public abstract class HttpCommand implements IHttpCommand {
  private static AsyncHttpClient mClient = new AsyncHttpClient();

  private String mVersion = null;

  private Boolean needVerify = false;

  /**
   * One fair permit: the count is 1 while idle or done and 0 while a request is in flight; for
   * example, execute takes it (1 to 0) and invokeComplete returns it (0 to 1).
   */
  private final Semaphore mSemaphore = new Semaphore(1, true);
  private IResponseHandler<ResponseHandlerInterface> mHandler = null;

  private IResponse<?> mResponse = null;

  private ICompleteListener mCompleteListener = null;
  private IProgressListener mProgressListener = null;

  protected AsyncHttpClient getAsyncHttpClient() {
    return mClient;
  }

  public HttpCommand(String version) {
    this.mVersion = version;
  }

  @Override
  public void execute() {
    onPreExecute(null);
    onExecute(null);
    onPostExecute(null);
  }

  protected void onPreExecute(Object param) {
    mSemaphore.tryAcquire();
  }

  protected void onPostExecute(Object param) {

  }

  protected void onExecute(Object param) {

  }

  @Override
  public boolean waitForComplete() throws InterruptedException {
    // Blocks until invokeComplete or cancel frees the permit, then keeps it, so the answer is
    // always true.
    mSemaphore.acquire();
    return true;
  }

  @Override
  public void cancel(Context context, boolean mayInterruptIfRunning) {
    AsyncHttpClient client = getAsyncHttpClient();
    // A failed tryAcquire means a request holds the permit, so requests for this context are
    // cancelled and the permit is freed; when the command is idle, the permit is taken and nothing
    // is cancelled.
    if (!mSemaphore.tryAcquire()) {
      client.cancelRequests(context, mayInterruptIfRunning);
      mSemaphore.release();
    }
  }

  public IResponseHandler<ResponseHandlerInterface> getResponseHandler() {
    if (mHandler == null)
      mHandler = newResponseHandler();
    return mHandler;
  }

  public IResponse<?> getResponse() {
    if (mResponse == null)
      mResponse = newResponse();
    return mResponse;
  }

  public void setCompleteListener(ICompleteListener completeListener) {
    mCompleteListener = completeListener;
  }

  protected ICompleteListener getCompleteListener() {
    return mCompleteListener;
  }

  public void setProgressListener(IProgressListener progressListener) {
    mProgressListener = progressListener;
  }

  protected IProgressListener getProgressListener() {
    return mProgressListener;
  }

  public void invokeComplete(HttpResult result) {
    ICompleteListener completeListener = getCompleteListener();
    if (completeListener != null)
      completeListener.complete(this, result);
    // Frees a held permit; if the permit was already free, tryAcquire takes it instead and leaves
    // the count at 0.
    if (!mSemaphore.tryAcquire())
      mSemaphore.release();
  }

  public boolean invokeProgress(int current, int total, Object respObj) {
    IProgressListener progressListener = getProgressListener();
    if (progressListener != null) {
      return progressListener.progress(this, current, total, respObj);
    }
    // Without a progress listener the answer is true.
    return true;
  }

  public Object getResult() {
    return getResponse().getResult();
  }

  public abstract String getBaseUrl();

  protected abstract String getUrlAction();

  public abstract String getUrl();

  public abstract Class getResultClass();

  protected abstract IResponse<?> newResponse();

  protected abstract IResponseHandler<ResponseHandlerInterface> newResponseHandler();

  public static class HttpResult {
    public enum State {
      HTTP_SUCCESS, HTTP_CANCEL, HTTP_FAIL
    }

    private State mState = null;
    private Object mRespData = null;

    public HttpResult(State state, Object data) {
      mState = state;
      this.mRespData = data;
    }

    public State getState() {
      return mState;
    }

    public Object getRespData() {
      return mRespData;
    }
  }

  protected Boolean needVerify() {
    return needVerify;
  }

  protected void setNeedVerify(Boolean needVerify) {
    this.needVerify = needVerify;
  }

}

/*
 * Holds an optional complete listener and an optional progress listener, the same pair that
 * HttpCommand keeps; this class only stores and returns them and never calls them.
 */
package com.garvolix.libs.http;

public class HttpCommandCallback {

  private ICompleteListener mCompleteListener = null;
  private IProgressListener mProgressListener = null;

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

}

/*
 * Generic AsyncTask that hands both phases to a listener: the listener's doInBackground runs off
 * the main thread, and its result goes back to onPostExecute on the main thread. Execute arguments
 * are ignored.
 */
package com.garvolix.libs.db;

import android.os.AsyncTask;

public class LoadingAsyncTask<R> extends AsyncTask<String, Void, R> {

  private OnLoadingListener<R> listener;

  public LoadingAsyncTask(OnLoadingListener<R> listener) {
    this.listener = listener;
  }

  @Override
  protected void onPostExecute(R result) {
    super.onPostExecute(result);
    listener.onPostExecute(result);
  }

  @Override
  protected R doInBackground(String... params) {
    return listener.doInBackground();
  }

  public interface OnLoadingListener<R> {

    public R doInBackground();

    public void onPostExecute(R result);
  }

}

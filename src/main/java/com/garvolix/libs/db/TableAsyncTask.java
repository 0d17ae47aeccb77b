/*
 * Base for table tasks: holds the table and a UIListener, and when the task finishes it forwards
 * the background result to that listener on the main thread. Subclasses override doInBackground;
 * the default version returns null.
 */
package com.garvolix.libs.db;

import android.os.AsyncTask;

/**
 * 数据库处理封装为异步执行任务
 * 
 * @param <P>
 * @param <T>
 * @param <R>
 */
public abstract class TableAsyncTask<P, T, R> extends AsyncTask<P, T, R> {

  private ITable<T> table;
  private UIListener<R> listener;

  public TableAsyncTask(ITable<T> table, UIListener<R> listener) {
    this.table = table;
    this.listener = listener;
  }

  protected ITable<T> getTable() {
    return table;
  }

  protected UIListener<R> getListener() {
    return listener;
  }

  @Override
  protected void onPostExecute(R result) {
    super.onPostExecute(result);
    listener.onSuccess(result);
  }

  @Override
  protected R doInBackground(P... params) {
    return null;
  }
}

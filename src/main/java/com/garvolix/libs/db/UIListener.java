/*
 * Callback that receives a table task's result once the task finishes, on the main thread.
 */
package com.garvolix.libs.db;

public interface UIListener<T> {

  public void onSuccess(T t);
}

/*
 * Background task that inserts one model through the table's insert method and hands the Boolean
 * result to the listener.
 */
package com.garvolix.libs.db;

public class InsertAsyncTask<T> extends TableAsyncTask<String, T, Boolean> {

  private T model;

  public InsertAsyncTask(ITable<T> table, T model, UIListener<Boolean> listener) {
    super(table, listener);
    this.model = model;
  }

  @Override
  protected Boolean doInBackground(String... params) {
    return getTable().insert(model);
  }

}

/*
 * Background task that deletes one model through the table's delete method and hands the Boolean
 * result to the listener.
 */
package com.garvolix.libs.db;

public class DeleteAsyncTask<T> extends TableAsyncTask<String, T, Boolean> {

  private T model;

  public DeleteAsyncTask(ITable<T> table, T model, UIListener<Boolean> listener) {
    super(table, listener);
    this.model = model;
  }

  @Override
  protected Boolean doInBackground(String... params) {
    return getTable().delete(model);
  }

}

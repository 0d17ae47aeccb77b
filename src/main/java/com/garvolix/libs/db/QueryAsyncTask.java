/*
 * Background task that loads one row by Integer id through queryById and passes it, possibly null,
 * to the listener.
 */
package com.garvolix.libs.db;

public class QueryAsyncTask<T> extends TableAsyncTask<String, T, T> {

  private Integer id;

  public QueryAsyncTask(ITable<T> table, UIListener<T> listener, Integer id) {
    super(table, listener);
    this.id = id;
  }

  @Override
  protected T doInBackground(String... params) {
    return getTable().queryById(id);
  }

}

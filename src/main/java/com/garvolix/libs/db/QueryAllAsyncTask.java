/*
 * Background task that loads a list of rows from the table and delivers it to the listener, either
 * all rows or the rows for one id.
 */
package com.garvolix.libs.db;

import java.util.List;

public class QueryAllAsyncTask<T> extends TableAsyncTask<String, T, List<T>> {

  private Integer id;

  public QueryAllAsyncTask(ITable<T> table, UIListener<List<T>> listener) {
    super(table, listener);
  }

  public QueryAllAsyncTask(ITable<T> table, Integer id, UIListener<List<T>> listener) {
    super(table, listener);
    this.id = id;
  }

  @Override
  protected List<T> doInBackground(String... params) {
    // A null or 0 id selects queryByAll(); for example, id 5 calls queryByAll(5).
    return id == null || id == 0 ? getTable().queryByAll() : getTable().queryByAll(id);
  }

}

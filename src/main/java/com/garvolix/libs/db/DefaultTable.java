/*
 * Base ITable whose synchronous methods do nothing and report false, null or no result, which
 * leaves the real storage to subclasses. Each async method builds the matching task with this
 * table and its listener, then starts it. The task calls the synchronous method off the main
 * thread and passes its result to the listener. An async call on an operation that a subclass did
 * not override therefore reports false or null.
 */
package com.garvolix.libs.db;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 默认实现：同步方法均为空实现，异步方法通过对应的AsyncTask调用同步方法
 */
public abstract class DefaultTable<T> implements ITable<T> {

  private Context context;

  public DefaultTable(Context context) {
    this.context = context;
  }

  /**
   * get current context
   * 
   * @return Context
   */
  public Context getContext() {
    return context;
  }

  /**
   * Stub: the batch is dropped unless a subclass overrides this.
   */
  @Override
  public void insertAll(List<T> models) {

  }

  @Override
  public boolean deleteAll() {
    return false;
  }

  @Override
  public boolean insert(T model) {
    return false;
  }

  @Override
  public boolean insertOrUpdate(T model) {
    return false;
  }

  @Override
  public boolean deleteAll(List<T> models) {
    return false;
  }

  @Override
  public boolean delete(T model) {
    return false;
  }

  @Override
  public boolean update(T model) {
    return false;
  }

  @Override
  public T queryById(Integer id) {
    return null;
  }

  @Override
  public List<T> queryByAll() {
    return null;
  }

  @Override
  public List<T> queryByAll(Integer id) {
    return null;
  }

  @Override
  public List<T> query(Map<String, Object> wheres) {
    return null;
  }

  @Override
  public T query(String where) {
    return null;
  }

  @Override
  public void asyncDelete(T model, UIListener<Boolean> listener) {
    DeleteAsyncTask<T> task = new DeleteAsyncTask<T>(this, model, listener);
    // Every task ignores the string argument; by AsyncTask rules, execute is called on the main
    // thread and each task instance runs only once.
    task.execute("");
  }

  @Override
  public void asyncInsert(T model, UIListener<Boolean> listener) {
    InsertAsyncTask<T> task = new InsertAsyncTask<T>(this, model, listener);
    task.execute("");
  }

  @Override
  public void asyncUpdate(T model, UIListener<Boolean> listener) {
    UpdateAsyncTask<T> task = new UpdateAsyncTask<T>(this, model, listener);
    task.execute("");
  }

  @Override
  public void asyncQueryById(Integer id, UIListener<T> listener) {
    QueryAsyncTask<T> task = new QueryAsyncTask<T>(this, listener, id);
    task.execute("");
  }

  @Override
  public void asyncQueryByAll(UIListener<List<T>> listener) {
    QueryAllAsyncTask<T> task = new QueryAllAsyncTask<T>(this, listener);
    task.execute("");
  }

  @Override
  public void asyncQueryByAll(Integer id, UIListener<List<T>> listener) {
    // A null or 0 id makes the task call queryByAll() instead, so this call then behaves like the
    // overload without an id.
    QueryAllAsyncTask<T> task = new QueryAllAsyncTask<T>(this, id, listener);
    task.execute("");
  }

  /**
   * A positive affected-row count counts as success; for example 1 gives true, while 0 or -1 gives
   * false.
   */
  public boolean isSuccess(int result) {
    return result > 0;
  }

  @Override
  public T queryById(String id) {
    return null;
  }

  @Override
  public List<T> queryByAll(String id) {
    return null;
  }

  @Override
  public T query(String key, String value) {
    return null;
  }

}

/*
 * Contract for a typed table store: synchronous insert, update, delete and query methods, plus
 * async variants that report their results through a UIListener. DefaultTable implements the async
 * methods by running the synchronous ones on background tasks, so an implementer mainly supplies
 * the synchronous side.
 */
package com.garvolix.libs.db;

import java.util.List;
import java.util.Map;

public interface ITable<T> {

  /**
   * 批量插入
   * 
   * @param models
   */
  public void insertAll(List<T> models);

  /**
   * 如果存在则替换，不存在则添加
   * 
   * @param model
   */
  public boolean insertOrUpdate(T model);

  public boolean deleteAll();

  public boolean deleteAll(List<T> models);

  public boolean delete(T model);

  public boolean insert(T model);

  public boolean update(T model);

  public T query(String value, String uid);

  /**
   * 根据id获取某一项对象
   * 
   * @return
   */
  public T queryById(Integer id);

  public T queryById(String id);

  /**
   * 获取所有对象
   * 
   * @return
   */
  public List<T> queryByAll();

  /**
   * 获取与指定id相关的所有对象
   * 
   * @param id
   * @return
   */
  public List<T> queryByAll(Integer id);

  public List<T> queryByAll(String id);

  public List<T> query(Map<String, Object> wheres);

  public T query(String where);

  public void asyncDelete(T model, UIListener<Boolean> listener);

  public void asyncInsert(T model, UIListener<Boolean> listener);

  public void asyncUpdate(T model, UIListener<Boolean> listener);

  public void asyncQueryById(Integer id, UIListener<T> listener);

  public void asyncQueryByAll(UIListener<List<T>> listener);

  /**
   * On the DefaultTable path, a null or 0 id is treated as a request for all rows.
   */
  public void asyncQueryByAll(Integer id, UIListener<List<T>> listener);

}

/*
 * Reports whether a result succeeded and, if it did not, an error message.
 */
package com.garvolix.libs.http;

public interface IHttpResult {

  public boolean isOk();

  public String errorMsg();

}

/*
 * Callback that HttpCommand.invokeComplete calls with the command and its success, failure or
 * cancel result.
 */
package com.garvolix.libs.http;

public interface ICompleteListener {

  void complete(HttpCommand httpCommand, HttpCommand.HttpResult result);

}

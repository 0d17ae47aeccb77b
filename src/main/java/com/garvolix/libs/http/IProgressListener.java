/*
 * Receives current and total sizes for a command; HttpCommand.invokeProgress returns this
 * listener's boolean answer.
 */
package com.garvolix.libs.http;

public interface IProgressListener {

  boolean progress(HttpCommand httpCommand, int currentSize, int totalSize, Object obj);

}

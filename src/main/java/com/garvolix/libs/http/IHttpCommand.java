/*
 * Contract for running an HTTP request, blocking until it completes, and cancelling it by Context.
 */
package com.garvolix.libs.http;

import android.content.Context;

public interface IHttpCommand {

  boolean waitForComplete() throws InterruptedException;

  void cancel(Context context, boolean mayInterruptIfRunning);

  void execute();

}

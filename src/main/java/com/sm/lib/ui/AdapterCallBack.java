/*
 * Single no-argument refresh callback handed to message items and voice-play listeners.
 */
package com.sm.lib.ui;

public interface AdapterCallBack {

	 void refresh();
}

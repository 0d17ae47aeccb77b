/*
 * Called with the reply's data, or with null when the reply carried none.
 */
package com.garvolix.seekliving.views.jsbridge;

/** Receives the answer to a bridge call. */
public interface CallBackFunction {
	void onCallBack(String data);
}

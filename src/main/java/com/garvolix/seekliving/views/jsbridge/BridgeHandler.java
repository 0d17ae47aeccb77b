/*
 * Implemented by native code registered on a BridgeWebView, which passes in the page's data and a
 * responder.
 */
package com.garvolix.seekliving.views.jsbridge;

/** Native handler the page's JavaScript can call by name; answers through function. */
public interface BridgeHandler {
	void handler(String data, CallBackFunction function);
}

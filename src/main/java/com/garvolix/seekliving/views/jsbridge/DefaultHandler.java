/*
 * Fallback handler of BridgeWebView: it answers every unnamed page message with a fixed text, and
 * skips the answer when no responder is given.
 */
package com.garvolix.seekliving.views.jsbridge;

/** Handler for page messages sent without a handler name: it just acknowledges them. */
public class DefaultHandler implements BridgeHandler {
	@Override
	public void handler(String data, CallBackFunction function) {
		if (function != null) function.onCallBack("DefaultHandler response data");
	}
}

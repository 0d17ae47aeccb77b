/*
 * Hooks page loading into the bridge: after each page finishes, the BridgeWebView injects its
 * script and sends any queued startup messages. Replacing this client on the view stops both.
 */
package com.garvolix.seekliving.views.jsbridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** WebViewClient that sets up the JavaScript bridge each time a page has loaded. */
public class BridgeWebViewClient extends WebViewClient {
	private final BridgeWebView webView;

	public BridgeWebViewClient(BridgeWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		webView.onBridgePageFinished();
	}
}

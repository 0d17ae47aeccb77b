/*
 * Runs a JSON message protocol between native code and the page in an X5 WebView. Outgoing
 * messages go through dispatch, which evaluates _handleMessageFromNative with the message as a
 * quoted string. Incoming ones arrive through NativeInterface, are moved to the UI thread and are
 * handled in handleMessage. A call that expects an answer carries a callbackId, and the other side
 * replies with a responseId equal to it, which selects the stored callback and removes it.
 */
package com.garvolix.seekliving.views.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * X5 WebView with a two-way message bridge to the page. The page gets a
 * window.WebViewJavascriptBridge object (init, send, registerHandler, callHandler) once it has
 * loaded; native code registers handlers the page can call and calls the page's handlers with
 * {@link #callHandler}. Messages sent before the first page has loaded are delivered after it.
 */
public class BridgeWebView extends WebView {
	/**
	 * Name under which NativeInterface is exposed to the page; the injected script calls its
	 * postMessage.
	 */
	private static final String NATIVE_NAME = "SLJsBridgeNative";
	/**
	 * Injected after every page load, it returns early if the bridge object already exists. It
	 * keeps its own callback and handler tables, queues messages whose handler is not registered
	 * yet and replays them on init or registerHandler, and fires WebViewJavascriptBridgeReady once
	 * it is set up.
	 */
	private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
			+ "var handlers={},callbacks={},uid=1,defaultHandler=null,pending=[];"
			+ "function post(m,cb){if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}"
			+ NATIVE_NAME + ".postMessage(JSON.stringify(m));}"
			+ "function target(m){return m.handlerName?handlers[m.handlerName]:defaultHandler;}"
			+ "function dispatch(m){if(m.responseId){var f=callbacks[m.responseId];if(f){delete callbacks[m.responseId];f(m.responseData);}return;}"
			+ "var h=target(m);if(!h){pending.push(m);return;}"
			+ "var r=m.callbackId?function(d){post({responseId:m.callbackId,responseData:d});}:function(){};"
			+ "try{h(m.data,r);}catch(e){console.log('WebViewJavascriptBridge: '+e);}}"
			+ "function flush(){var q=pending;pending=[];for(var i=0;i<q.length;i++)dispatch(q[i]);}"
			+ "window.WebViewJavascriptBridge={"
			+ "init:function(h){defaultHandler=h;flush();},"
			+ "send:function(d,cb){post({data:d},cb);},"
			+ "registerHandler:function(n,h){handlers[n]=h;flush();},"
			+ "callHandler:function(n,d,cb){post({handlerName:n,data:d},cb);},"
			+ "_handleMessageFromNative:function(json){dispatch(JSON.parse(json));}};"
			+ "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
			+ "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);})();";

	private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
	private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
	private BridgeHandler mDefaultHandler = new DefaultHandler();
	/**
	 * Non-null only until the first page finish; callHandler checks it to decide whether to queue
	 * a message or send it.
	 */
	private List<JSONObject> mStartupMessages = new ArrayList<>();
	private long mUniqueId;

	public BridgeWebView(Context context) {
		super(context);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	private void init() {
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new NativeInterface(), NATIVE_NAME);
		setWebViewClient(new BridgeWebViewClient(this));
	}

	/** Handler for page messages sent without a handler name. */
	public void setDefaultHandler(BridgeHandler handler) {
		mDefaultHandler = handler;
	}

	public void registerHandler(String handlerName, BridgeHandler handler) {
		if (handler != null) mHandlers.put(handlerName, handler);
	}

	/** Calls the page's handler handlerName with data; its answer goes to callBack. */
	public void callHandler(String handlerName, String data, CallBackFunction callBack) {
		JSONObject message = new JSONObject();
		try {
			message.put("handlerName", handlerName);
			if (data != null) message.put("data", data);
			if (callBack != null) {
				// A counter plus the time makes each id distinct within this view, so each pending
				// call keeps its own callback.
				String id = "JAVA_CB_" + (++mUniqueId) + "_" + System.currentTimeMillis();
				mCallbacks.put(id, callBack);
				message.put("callbackId", id);
			}
		} catch (JSONException e) {
			return;
		}
		if (mStartupMessages != null) {
			mStartupMessages.add(message);
		} else {
			dispatch(message);
		}
	}

	/** Called by {@link BridgeWebViewClient} when a page has loaded. */
	void onBridgePageFinished() {
		// Each dispatch below is posted, so these messages are queued behind the call that injects
		// the bridge script.
		evaluateJavascript(BRIDGE_JS, null);
		List<JSONObject> startup = mStartupMessages;
		mStartupMessages = null;
		if (startup != null) {
			for (JSONObject m : startup) dispatch(m);
		}
	}

	private void dispatch(JSONObject message) {
		// quote turns the JSON text into a JavaScript string literal, which the script parses
		// again.
		final String js = "WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message.toString()) + ");";
		post(new Runnable() {
			@Override
			public void run() {
				evaluateJavascript(js, null);
			}
		});
	}

	private void handleMessage(String json) {
		JSONObject m;
		try {
			m = new JSONObject(json);
		} catch (JSONException e) {
			return;
		}
		String responseId = m.optString("responseId", null);
		if (responseId != null) {
			// remove makes each callback fire at most once; a repeated or unknown responseId is
			// ignored.
			CallBackFunction callBack = mCallbacks.remove(responseId);
			if (callBack != null) callBack.onCallBack(m.optString("responseData", null));
			return;
		}
		final String callbackId = m.optString("callbackId", null);
		CallBackFunction responder = new CallBackFunction() {
			@Override
			public void onCallBack(String data) {
				// The page asked for no answer, so a reply would have nowhere to go.
				if (callbackId == null) return;
				JSONObject response = new JSONObject();
				try {
					response.put("responseId", callbackId);
					if (data != null) response.put("responseData", data);
				} catch (JSONException e) {
					return;
				}
				dispatch(response);
			}
		};
		String handlerName = m.optString("handlerName", null);
		// A message with an unknown handler name finds no handler and is dropped without a reply;
		// messages with no name go to the default handler.
		BridgeHandler handler = handlerName != null ? mHandlers.get(handlerName) : mDefaultHandler;
		if (handler != null) handler.handler(m.optString("data", null), responder);
	}

	private class NativeInterface {
		@JavascriptInterface
		public void postMessage(final String json) {
			// post moves handling onto the UI thread, so handleMessage and the handlers it calls
			// run there.
			post(new Runnable() {
				@Override
				public void run() {
					handleMessage(json);
				}
			});
		}
	}
}

/*
 * Sends asynchronous HTTP GET and POST requests with the loopj AsyncHttpClient, checking a stored
 * authentication token before each call. Each public request method reads the profile id and the
 * token expiry from PreferenceConfig. If a profile id exists and the expiry has passed, it first
 * calls refreshAuthenticationToken and sends the original request from the listener's callBack
 * only when the refresh reports success. Every request gets a fresh client from init, then may get
 * the session cookie from addClientCookie and, for the aliPost variants, signature headers from
 * makeAliyunHead. The token and expiry that the refresh stores are what makeAliyunHead and the
 * expiry checks read back.
 */
package com.garvolix.seekliving.network;

import com.garvolix.seekliving.network.base.HttpConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.aliyun.enums.HttpMethod;
import com.garvolix.seekliving.network.aliyun.enums.Scheme;
import com.garvolix.seekliving.network.aliyun.model.ApiRequest;
import com.garvolix.seekliving.network.aliyun.signature.SignerFactoryManager;
import com.garvolix.seekliving.network.aliyun.util.ApiRequestMaker;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PracticeAsyncHttpClient {

	private static final String TAG = PracticeAsyncHttpClient.class.getSimpleName();
	/**
	 * Key and secret passed to ApiRequestMaker.make in makeAliyunHead to sign every aliPost and
	 * token-refresh request.
	 */
	private static final String ALIYUN_APPKEY = "YOUR_APP_KEY";
	private static final String ALIYUN_APPSECRET = "YOUR_APP_SECRET";
	
	// 添加一些默认重试异常
	static {
		// Static registration on AsyncHttpClient, so these retry rules apply to every client built
		// by init. UnknownHostException is a subclass of IOException yet is listed separately as
		// blocked.
		AsyncHttpClient.allowRetryExceptionClass(IOException.class);
		AsyncHttpClient.allowRetryExceptionClass(SocketTimeoutException.class);
		AsyncHttpClient.allowRetryExceptionClass(ConnectTimeoutException.class);

		AsyncHttpClient.blockRetryExceptionClass(UnknownHostException.class);
		AsyncHttpClient.blockRetryExceptionClass(ConnectionPoolTimeoutException.class);
	}
	/**
	 * Builds a brand-new client for every request and re-runs SignerFactoryManager.init each time,
	 * so headers and cookies added to one client never leak into another request.
	 */
	private static AsyncHttpClient init(){
		// Arguments are loopj's fixNoHttpResponseException flag (off), the HTTP port 80 and the
		// HTTPS port 443.
		AsyncHttpClient client = new AsyncHttpClient(false,80,443);
		client.setTimeout(20000);
		// Up to 2 retries with 20000 ms between attempts, on top of the 20000 ms socket and
		// connect timeout.
		client.setMaxRetriesAndTimeout(2, 20000);
		
		//初始化阿里云签名设置
		SignerFactoryManager.init();
		return client;
	}

	
	/**
	 * get请求
	 */
	public static void get(final String url, final BaseTextHttpResponseHandler responseHandler) {
		// An empty profile id means no logged-in user, so the token check is skipped and the
		// request goes out directly in the else branch.
		if (!StringUtil.isEmpty(PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId())) {
			// Expiry is stored as epoch milliseconds; a stored value equal to the current time
			// counts as expired and triggers a refresh.
			if(PreferenceConfig.getInstance(MyApp.getApplication()).getAuthenticationTokenExp() > System.currentTimeMillis()){
				AsyncHttpClient client = init();
				addClientCookie(client);
				client.get(url, responseHandler);
			}else{
				// Refresh uses the stored user name and MD5 password; the request is deferred
				// until the refresh callback runs.
				refreshAuthenticationToken(PreferenceConfig.getInstance(MyApp.getApplication()).getUserName(),PreferenceConfig.getInstance(MyApp.getApplication()).getMD5Pwa(), new UIListener<String>() {
					@Override
					public void callBack(String result, boolean isAvailable) {
						if(isAvailable){
							AsyncHttpClient client = init();
							addClientCookie(client);
							client.get(url, responseHandler);
						}else{
							// Status 0 and null headers mark a failure with no HTTP response; the
							// server's MSG text becomes the exception message.
							responseHandler.onFailure(0, null, result, new IOException(result));
						}
					}
					@Override
					public void callFailBack(int statusCode, String responseString,Throwable throwable) {
						// Only a toast is shown here; responseHandler receives no callback in this
						// path.
						ToastUtil.show(MyApp.getApplication(), "网络不给力");
					}
				});
			}
			
		}else{
			AsyncHttpClient client = init();
			addClientCookie(client);
			client.get(url, responseHandler);
		}
		
	}

	/**
	 * get请求
	 */
	public static void get(final String url, final RequestParameters requestParameters, final BaseTextHttpResponseHandler responseHandler, final int requestCode) {
		if (!StringUtil.isEmpty(PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId())) {
			if(PreferenceConfig.getInstance(MyApp.getApplication()).getAuthenticationTokenExp() > System.currentTimeMillis()){
				AsyncHttpClient client = init();
				addClientCookie(client);
				client.get(url, requestParameters, responseHandler);
			}else{
				refreshAuthenticationToken(PreferenceConfig.getInstance(MyApp.getApplication()).getUserName(),PreferenceConfig.getInstance(MyApp.getApplication()).getMD5Pwa(), new UIListener<String>() {
					@Override
					public void callBack(String result, boolean isAvailable) {
						if(isAvailable){
							AsyncHttpClient client = init();
							addClientCookie(client);
							client.get(url, requestParameters, responseHandler);
						}else{
							responseHandler.onFailure(0, null, result, new IOException(result));
						}
					}
					@Override
					public void callFailBack(int statusCode, String responseString,Throwable throwable) {
						ToastUtil.show(MyApp.getApplication(), "网络不给力");
					}
				});
			}
			
		}else{
			AsyncHttpClient client = init();
			addClientCookie(client);
			client.get(url, requestParameters, responseHandler);
		}
		
	}

	/**
	 * post请求
	 */
	public static void post(final String url, final BaseTextHttpResponseHandler responseHandler) {
		if (!StringUtil.isEmpty(PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId())) {
			if(PreferenceConfig.getInstance(MyApp.getApplication()).getAuthenticationTokenExp() > System.currentTimeMillis()){
				AsyncHttpClient client = init();
				addClientCookie(client);
				client.post(url, responseHandler);
			}else{
				refreshAuthenticationToken(PreferenceConfig.getInstance(MyApp.getApplication()).getUserName(),PreferenceConfig.getInstance(MyApp.getApplication()).getMD5Pwa(), new UIListener<String>() {
					@Override
					public void callBack(String result, boolean isAvailable) {
						if(isAvailable){
							AsyncHttpClient client = init();
							addClientCookie(client);
							client.post(url, responseHandler);
						}else{
							responseHandler.onFailure(0, null, result, new IOException(result));
						}
					}
					@Override
					public void callFailBack(int statusCode, String responseString,Throwable throwable) {
						ToastUtil.show(MyApp.getApplication(), "网络不给力");
					}
				});
			}
			
		}else{
			AsyncHttpClient client = init();
			addClientCookie(client);
			client.post(url, responseHandler);
		}
		
	}

	/**
	 * post请求
	 */
	public static void post(final String url, final RequestParameters requestParameters, final BaseTextHttpResponseHandler responseHandler, final int requestCode) {
		if (!StringUtil.isEmpty(PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId())) {
			if(PreferenceConfig.getInstance(MyApp.getApplication()).getAuthenticationTokenExp() > System.currentTimeMillis()){
				AsyncHttpClient client = init();
				addClientCookie(client);
				client.post(url, requestParameters, responseHandler);
			}else{
				refreshAuthenticationToken(PreferenceConfig.getInstance(MyApp.getApplication()).getUserName(),PreferenceConfig.getInstance(MyApp.getApplication()).getMD5Pwa(), new UIListener<String>() {
					@Override
					public void callBack(String result, boolean isAvailable) {
						if(isAvailable){
							AsyncHttpClient client = init();
							addClientCookie(client);
							client.post(url, requestParameters, responseHandler);
						}else{
							responseHandler.onFailure(0, null, result, new IOException(result));
						}
					}
					@Override
					public void callFailBack(int statusCode, String responseString,Throwable throwable) {
						ToastUtil.show(MyApp.getApplication(), "网络不给力");
					}
				});
			}
			
		}else{
			AsyncHttpClient client = init();
			addClientCookie(client);
			client.post(url, requestParameters, responseHandler);
		}
		
	}
	
	/**
	 * 基于阿里云的post httpsRequest请求
	 */
	public static void aliPostHttp(final String url,final RequestParameters requestParameters, final BaseTextHttpResponseHandler responseHandler, final int requestCode){
		// Like post with parameters, but each send first goes through makeAliyunHead so the
		// request carries signature and token headers; the cookie is attached before signing.
		if (!StringUtil.isEmpty(PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId())) {
			if(PreferenceConfig.getInstance(MyApp.getApplication()).getAuthenticationTokenExp() > System.currentTimeMillis()){
				AsyncHttpClient client = init();
				addClientCookie(client);
				// Parameters are signed here and then posted unchanged; altering requestParameters
				// between these two lines would break the signature.
				ApiRequest apiRequest = makeAliyunHead(Scheme.HTTPS, HttpConfig.getInstance().getInterfaceIPAddress(), url, requestParameters, client);
				client.post(apiRequest.getUrl(), requestParameters, responseHandler);
			}else{
				refreshAuthenticationToken(PreferenceConfig.getInstance(MyApp.getApplication()).getUserName(),PreferenceConfig.getInstance(MyApp.getApplication()).getMD5Pwa(), new UIListener<String>() {
					@Override
					public void callBack(String result, boolean isAvailable) {
						if(isAvailable){
							AsyncHttpClient client = init();
							addClientCookie(client);
							ApiRequest apiRequest = makeAliyunHead(Scheme.HTTPS, HttpConfig.getInstance().getInterfaceIPAddress(), url, requestParameters, client);
							client.post(apiRequest.getUrl(), requestParameters, responseHandler);
						}else{
							responseHandler.onFailure(0, null, result, new IOException(result));
						}
					}
					@Override
					public void callFailBack(int statusCode, String responseString,Throwable throwable) {
						ToastUtil.show(MyApp.getApplication(), "网络不给力");
					}
				});
			}
			
		}else{
			AsyncHttpClient client = init();
			addClientCookie(client);
			ApiRequest apiRequest = makeAliyunHead(Scheme.HTTPS, HttpConfig.getInstance().getInterfaceIPAddress(), url, requestParameters, client);
			client.post(apiRequest.getUrl(), requestParameters, responseHandler);
		}
	}
	
	
	/**
	 * 基于阿里云的post httpsRequest请求
	 */
	public static void aliPostHttps(final String url,final RequestParameters requestParameters, final BaseTextHttpResponseHandler responseHandler, final int requestCode){
		//版本信息
		requestParameters.put("appVersion", Tools.getVersionName(MyApp.getApplication()));
		
		// appVersion is put into the parameters before any branch, so it is part of the signed
		// form parameters in every path.
		if (!StringUtil.isEmpty(PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId())) {
			if(PreferenceConfig.getInstance(MyApp.getApplication()).getAuthenticationTokenExp() > System.currentTimeMillis()){
				// Unlike aliPostHttp, no addClientCookie call is made in any branch of this
				// method.
				AsyncHttpClient client = init();
				ApiRequest apiRequest = makeAliyunHead(Scheme.HTTPS, HttpConfig.getInstance().getInterfaceIPAddress(), url, requestParameters, client);
				client.post(apiRequest.getUrl(), requestParameters, responseHandler);
			}else{
				// 刷新前先将过期时间推后一分钟
				long timEx = System.currentTimeMillis()+60*1000;
				// Stores now plus 60000 ms before refreshing, so further aliPostHttps calls in
				// that minute see a valid token and start no second refresh; e.g. at 1,000,000 ms
				// the stored expiry becomes 1,060,000.
				PreferenceConfig.getInstance(MyApp.getApplication()).setAuthenticationTokenExp(timEx);
				refreshAuthenticationToken(PreferenceConfig.getInstance(MyApp.getApplication()).getUserName(),PreferenceConfig.getInstance(MyApp.getApplication()).getMD5Pwa(), new UIListener<String>() {
					@Override
					public void callBack(String result, boolean isAvailable) {
						if(isAvailable){
							AsyncHttpClient client = init();
							ApiRequest apiRequest = makeAliyunHead(Scheme.HTTPS, HttpConfig.getInstance().getInterfaceIPAddress(), url, requestParameters, client);
							client.post(apiRequest.getUrl(), requestParameters, responseHandler);
						}else{
							// In this method the toast is shown on a rejected refresh, while
							// callFailBack below does nothing.
							ToastUtil.show(MyApp.getApplication(), "网络不给力");
							responseHandler.onFailure(0, null, result, new IOException(result));
						}
					}
					@Override
					public void callFailBack(int statusCode, String responseString,Throwable throwable) {
					}
				});
			}
			
		}else{
			AsyncHttpClient client = init();
			ApiRequest apiRequest = makeAliyunHead(Scheme.HTTPS, HttpConfig.getInstance().getInterfaceIPAddress(), url, requestParameters, client);
			client.post(apiRequest.getUrl(), requestParameters, responseHandler);
		}
		
	}
	
	/**
	 * authenticationToken更新
	 */
	public static void refreshAuthenticationToken(String username ,String password, final UIListener<String> uiListener){
		// Credentials and appVersion go in the form body, which makeAliyunHead also signs.
		RequestParameters requestParameters = new RequestParameters();
		requestParameters.put("username", username);
		requestParameters.put("password", password);
		
		//版本信息
		requestParameters.put("appVersion", Tools.getVersionName(MyApp.getApplication()));
		
		final AsyncHttpClient client = init();
		addClientCookie(client);
		// Signed against the fixed refresh path on the same host the other aliPost calls use.
		ApiRequest apiRequest = makeAliyunHead(Scheme.HTTPS, HttpConfig.getInstance().getInterfaceIPAddress(), "/v1/auth/token/refresh", requestParameters, client);
		LogUtils.i("refreshToken", "/v1/auth/token/refresh");
		client.post(apiRequest.getUrl(), requestParameters, new BaseTextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseBody, Throwable throwable) {
				uiListener.callFailBack(statusCode, responseBody, throwable);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				try {
					// Expects a JSON body with string fields RECORD and MSG, where MSG itself
					// holds a JSON object text.
					JSONObject object = new JSONObject(responseBody);
					String RECORD = object.getString("RECORD");
					String MSG = object.getString("MSG");
					// RECORD "00" is the success code; any other value, including empty, takes the
					// else branch.
					if(!StringUtil.isEmpty(RECORD) && RECORD.equals("00")){
						JSONObject jsonObject = new JSONObject(MSG);
						// Token and expiry are stored and the listener is told only when both keys
						// are present; otherwise no listener method runs.
						if(jsonObject.has("authenticationToken") && jsonObject.has("authenticationTokenExp")){
							String authenticationToken = jsonObject.getString("authenticationToken");
							// Read as a long because the request methods compare it directly with
							// System.currentTimeMillis.
							long authenticationTokenExp = jsonObject.getLong("authenticationTokenExp");
							PreferenceConfig.getInstance(MyApp.getApplication()).setAuthenticationToken(authenticationToken);
							PreferenceConfig.getInstance(MyApp.getApplication()).setAuthenticationTokenExp(authenticationTokenExp);
							uiListener.callBack(MSG, true);
						}
					}else{
						// The raw MSG text goes to the listener, which the request methods wrap in
						// an IOException.
						uiListener.callBack(MSG, false);
					}
					
				} catch (JSONException e) {
					// A missing RECORD or MSG key, or a body that is not JSON, throws
					// JSONException and is reported as a failed refresh with an empty message.
					e.printStackTrace();
					uiListener.callBack("", false);
				}
			}
		});
	}
	
	// 取消所有http请求
	public void cacelAllrequests(boolean mayInterruptIfRunning,AsyncHttpClient client) {
		// Cancels only the requests of the passed client; mayInterruptIfRunning is forwarded to
		// loopj.
		client.cancelAllRequests(mayInterruptIfRunning);
	}

	// 设置Context中关键字
	public static void setHttpContextAttribute(String id, Object obj,
			AsyncHttpClient client) {
		// Attributes live in the given client's HttpContext, so they affect only that client.
		client.getHttpContext().setAttribute(id, obj);
	}

	// 获取Context中的关键字值
	public static Object getHttpContextAttribute(String id, AsyncHttpClient client) {
		return client.getHttpContext().getAttribute(id);
	}

	/**
	 * Removes an attribute set with setHttpContextAttribute on the same client.
	 */
	public static void removeHttpContextAttribute(String id, AsyncHttpClient client) {
		client.getHttpContext().removeAttribute(id);
	}
	
	/**
	 * Does nothing when no session id is stored, so anonymous requests carry no session cookie.
	 */
	private static void addClientCookie(AsyncHttpClient client) {
		String sessionId = PreferenceConfig.getInstance(MyApp.getApplication())
				.getSessionId();
		if (StringUtil.isEmpty(sessionId))
			return;
		// loopj's PersistentCookieStore keeps its cookies in SharedPreferences, so this cookie
		// stays stored across app restarts.
		PersistentCookieStore myCookieStore = new PersistentCookieStore(MyApp.getApplication());
		
		// The cookie's domain is the interface host and its path is /customize, so the store
		// matches it only for paths under /customize.
		BasicClientCookie newCookie = new BasicClientCookie("JSESSIONID", sessionId);//cookie name  
		newCookie.setDomain(HttpConfig.getInstance().getInterfaceIPAddress());//BASE_URL  
		newCookie.setPath("/customize");
		myCookieStore.addCookie(newCookie);
		
		// 添加Cookie
		client.setCookieStore(myCookieStore);
		// The explicit header sends the session id on every request of this client, whatever its
		// path.
		client.addHeader("Cookie", "JSESSIONID=" + sessionId);
	}
	/**
	 * Builds a signed form-POST description of the request and copies its headers onto the client;
	 * the caller must still post to the returned URL.
	 */
	private static ApiRequest makeAliyunHead(final Scheme scheme,final String host,final String path,final RequestParameters requestParameters,final AsyncHttpClient client){
		final ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_FORM,path);
		if (null != requestParameters) {
			Map<String, String> bodyParams = new HashMap<String, String>();
			// Names collapse into a map, so duplicate names keep only the last value; e.g. id=1
			// then id=2 signs only id=2.
			for (BasicNameValuePair basicNameValuePair : requestParameters.getParamsList()) {
				bodyParams.put(basicNameValuePair.getName(), basicNameValuePair.getValue());
			}
			apiRequest.setFormParams(bodyParams);
		}
		apiRequest.setHost(host);
		apiRequest.setScheme(scheme);
		// Signing uses the host, scheme, path and form parameters set above, so all of them must
		// be in place before this call.
		ApiRequestMaker.make(apiRequest, ALIYUN_APPKEY, ALIYUN_APPSECRET);
		Map<String,List<String>> map = apiRequest.getHeaders();
		for (Map.Entry<String, List<String>> entry : map.entrySet()) {
			// Only the first value of each header list is copied to the client.
			client.addHeader(entry.getKey(), entry.getValue().get(0));
		}
		// The token is read at call time, so a request sent from a refresh callback carries the
		// token the refresh just stored.
		client.addHeader("authenticationToken", PreferenceConfig.getInstance(MyApp.getApplication()).getAuthenticationToken());
		return apiRequest;
	}
	
}

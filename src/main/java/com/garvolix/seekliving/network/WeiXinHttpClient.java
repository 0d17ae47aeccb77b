/*
 * Singleton subclass of `PracticeOkHttpClient` that sends form POSTs to the WeChat API host.
 * Loading the class calls `init` with HTTPS and that host. `getAccessToken` and `getUserInfo` put
 * their values in a map and send it through the inherited `post`. They pass the response body text
 * to the listener, true for HTTP 200 and false otherwise, on OkHttp's callback thread.
 */
package com.garvolix.seekliving.network;

import com.garvolix.seekliving.network.aliyun.constant.SdkConstant;
import com.garvolix.seekliving.network.aliyun.enums.Scheme;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WeiXinHttpClient extends PracticeOkHttpClient {
	private static WeiXinHttpClient xinYanHttpClient;

	static {
		// `init` runs when the class loads, and it also rebuilds the static OkHttpClient shared
		// with every other `PracticeOkHttpClient` instance.
		WeiXinHttpClient.getInstance().init(Scheme.HTTPS, "api.weixin.qq.com");
	}

	/**
	 * Creates the instance on first use and returns that same instance afterwards.
	 */
	public static WeiXinHttpClient getInstance() {
		if (xinYanHttpClient == null) {
			xinYanHttpClient = new WeiXinHttpClient();
		}
		return xinYanHttpClient;
	}

	public void getAccessToken(String code, final UIListener<String> uiListener){
		// Sets the host again before each call, because `setHost` on this shared instance would
		// otherwise change where the call goes.
		setHost("api.weixin.qq.com");
		Map<String, String> params = new HashMap<>();
		params.put("appid", "YOUR_WEIXIN_APP_ID");
		params.put("secret", "YOUR_WEIXIN_APP_SECRET");
		params.put("code", code);
		params.put("grant_type", "authorization_code");
		// The query text in the path is sent as written; the values in `params` travel as form
		// parameters. The request is signed and carries the token header like any other built by
		// `buildRequest`.
		post("/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code",params,new Callback(){
			@Override
			public void onFailure(Call call, IOException e) {
				// The listener gets the call's hash as the code, its `toString` as the message,
				// and the cause of the `IOException`.
				uiListener.callFailBack(call.hashCode(),call.toString(),e.getCause());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is decoded with `CLOUDAPI_ENCODING` in both branches; only the flag
				// differs.
				if (response.code() == 200) {
					String result = new String(response.body().bytes(), SdkConstant.CLOUDAPI_ENCODING);
					uiListener.callBack(result,true);
				}else{
					uiListener.callBack(new String(response.body().bytes(), SdkConstant.CLOUDAPI_ENCODING),false);
				}
			}
		});
	}

	/**
	 * Same flow as `getAccessToken`, sending the access token and open id as form parameters.
	 */
	public void getUserInfo(String accessToken, String openId, final UIListener<String> uiListener){
		setHost("api.weixin.qq.com");
		Map<String, String> params = new HashMap<>();
		params.put("access_token", accessToken);
		params.put("openid", openId);
		post("/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID",params,new Callback(){
			@Override
			public void onFailure(Call call, IOException e) {
				uiListener.callFailBack(call.hashCode(),call.toString(),e.getCause());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.code() == 200) {
					String result = new String(response.body().bytes(), SdkConstant.CLOUDAPI_ENCODING);
					uiListener.callBack(result,true);
				}else{
					uiListener.callBack(new String(response.body().bytes(), SdkConstant.CLOUDAPI_ENCODING),false);
				}
			}
		});
	}
}

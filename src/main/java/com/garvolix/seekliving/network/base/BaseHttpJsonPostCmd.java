/*
 * Base for JSON POST commands. The URL is the configured server address plus the action path, and
 * results are parsed as `BaseHttpHeaderResult`. `getRequestParam` makes sure each request body
 * carries a `key` entry taken from the user's stored config, and the kept `Context` is what allows
 * that lookup.
 */
package com.garvolix.seekliving.network.base;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.libs.http.HttpJsonPostCmd;
import com.garvolix.libs.http.IHttpConfig;
import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.IResponseHandler;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.libs.http.TextResponseHandler;

import java.util.Map;

public abstract class BaseHttpJsonPostCmd extends HttpJsonPostCmd {
	public static final String KEY_USERID = "userID";
	public static final String KEY = "key";
	private Context context;
	public BaseHttpJsonPostCmd(Context context, String actionTag, String urlAPI, JsonRequestParameters param) {
		super(context, actionTag, urlAPI, param);
		// Kept because the user config lookup in `getRequestParam` needs a `Context`.
		this.context = context;
	}

	@Override
	public String getBaseUrl() {
		IHttpConfig httpConfig = HttpConfig.getInstance();
		return httpConfig.getServerAddress();
	}

	@Override
	public String getUrl() {
		return getBaseUrl() + getUrlAction();
	}

	@Override
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		return new TextResponseHandler(this);
	}

	@Override
	public Class<?> getResultClass() {
		return BaseHttpHeaderResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<Object>();
	}

	@Override
	protected JsonRequestParameters getRequestParam() {
		// Null parameters are returned as they are, with no key added.
		JsonRequestParameters reqParam = super.getRequestParam();
		if(reqParam != null) {
			Map<String, Object> mapParams = reqParam.getParamsMap();
			boolean bInclude = false;
			// Scans the map keys for `key`. A value the caller already put there is left
			// untouched.
			for(String key : mapParams.keySet()) {
				if(KEY.equals(key)) {
					bInclude =true;
					break;
				}
			}
			if(!bInclude) {
				// Only reached when `key` is absent. The value comes from `UserConfig` through
				// `HttpConfig.getKey`, read at request time.
				reqParam.put(KEY, HttpConfig.getInstance().getKey(context));
			}
			return reqParam;
		} else {
			return reqParam;
		}
	}
}

/*
 * Base for form-encoded POST commands. It builds the URL from the configured server address and
 * action path, and parses results as `BaseHttpHeaderResult`. `getRequestParam` adds a `key` pair
 * from the user's stored config when the caller didn't supply one. The `Context` is not passed to
 * the library class and is kept only for that lookup.
 */
package com.garvolix.seekliving.network.base;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.libs.http.HttpPostCmd;
import com.garvolix.libs.http.IHttpConfig;
import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.IResponseHandler;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.libs.http.TextResponseHandler;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public abstract class BaseHttpPostCmd extends HttpPostCmd {
	public static final String KEY_USERID = "userID";
	public static final String KEY = "key";
	private Context context;
	public BaseHttpPostCmd(Context context,String actionTag, String urlAPI, RequestParameters param) {
		super(actionTag, urlAPI, param);
		// Stored for `getKey`, which reads `UserConfig` through this context.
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
	protected RequestParameters getRequestParam() {
		RequestParameters reqParam = super.getRequestParam();
		if(reqParam != null) {
			// Parameters are a list of name-value pairs, so the check compares each pair's name.
			// Pairs with other names, or repeated names, don't affect it.
			List<BasicNameValuePair> lstParams = reqParam.getParamsList();
			boolean bInclude = false;
			for(BasicNameValuePair param : lstParams) {
				if(KEY.equals(param.getName())) {
					bInclude =true;
					break;
				}
			}
			if(!bInclude) {
				// Added once when no pair is named `key`. A key the caller set wins over the
				// stored one.
				reqParam.put(KEY, HttpConfig.getInstance().getKey(context));
			}
			return reqParam;
		} else {
			// With null parameters no key can be attached, and null goes back to the caller.
			return reqParam;
		}
	}
}

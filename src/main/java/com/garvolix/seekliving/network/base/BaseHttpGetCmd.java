/*
 * Base for GET commands sent to the server chosen in the `HttpConfig` singleton. The URL is that
 * address with the command's action path appended. Responses are read as text and parsed by
 * `DefaultHttpResponse` into `BaseHttpHeaderResult`.
 */
package com.garvolix.seekliving.network.base;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.libs.http.HttpGetCmd;
import com.garvolix.libs.http.IHttpConfig;
import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.IResponseHandler;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.libs.http.TextResponseHandler;

public abstract class BaseHttpGetCmd extends HttpGetCmd {

	public BaseHttpGetCmd(String actionTag, String urlAPI, RequestParameters param) {
		super(actionTag, urlAPI, param);
	}

	@Override
	public String getBaseUrl() {
		// The address is read on every call, so a change through `setServerAddress` applies to
		// commands built before it.
		IHttpConfig httpConfig = HttpConfig.getInstance();
		return httpConfig.getServerAddress();
	}

	@Override
	public String getUrl() {
		// Plain concatenation with no separator added, so the action path must fit directly after
		// the configured address.
		return getBaseUrl() + getUrlAction();
	}

	public RequestParameters getParam() {
		return getRequestParam();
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
}

/*
 * Base for header-style POST commands. The URL is the configured server address alone, with no
 * action path appended, unlike the other base commands. The second constructor forwards an
 * `isNeedVerify` flag to the library class.
 */
package com.garvolix.seekliving.network.base;

import com.garvolix.libs.http.HttpHeaderPostCmd;
import com.garvolix.libs.http.IHttpConfig;
import com.garvolix.libs.http.RequestParameters;

public abstract class BaseHttpHeaderPostCmd extends HttpHeaderPostCmd {
	
	public BaseHttpHeaderPostCmd(String actionTag, String urlAPI,
			RequestParameters param) {
		super(actionTag, urlAPI, param);
	}

	public BaseHttpHeaderPostCmd(String actionTag, String urlAPI,
                                 RequestParameters reqParams, boolean isNeedVerify) {
		super(actionTag, urlAPI, reqParams, isNeedVerify);
	}

	@Override
	public String getBaseUrl() {
		IHttpConfig httpConfig = HttpConfig.getInstance();
		return httpConfig.getServerAddress();
	}

	@Override
	public String getUrl() {
		// Deliberately the bare server address, whatever `urlAPI` was passed.
		return getBaseUrl();
	}
}

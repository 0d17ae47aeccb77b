/*
 * Runs the Gson parsing of `BaseHttpResponse`, then, when the parsed object is a
 * `BaseHttpHeaderResult`, calls its `setStatus`. The header commands return this response type.
 */
package com.garvolix.seekliving.network.base;

import com.garvolix.libs.http.ResponseParserException;

public class DefaultHttpResponse<T> extends BaseHttpResponse<T> {

	@Override
	public void parse(Object object, Class<T> gettedClass)
			throws ResponseParserException {
		super.parse(object, gettedClass);
		// Skipped when parsing failed or produced null, so `setStatus` only runs on an object Gson
		// has filled.
		if (getResult() != null
				&& getResult() instanceof BaseHttpHeaderResult) {
			BaseHttpHeaderResult bhResult = (BaseHttpHeaderResult) getResult();
			bhResult.setStatus();
		}
	}
}

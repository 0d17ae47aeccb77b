/*
 * Reply wrapper for a single task, pairing the BaseHttpHeaderResult header with one HttpTaskModel
 * in result.
 */
package com.garvolix.seekliving.network.http.base;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

public class HttpTaskResult extends BaseHttpHeaderResult {
	private HttpTaskModel result;

	public HttpTaskModel getResult() {
		return result;
	}

	public void setResult(HttpTaskModel result) {
		this.result = result;
	}
}

/*
 * Reply wrapper for one user, pairing the BaseHttpHeaderResult header with a single HttpUserModel
 * in result; UserComplete and UserBinding read it.
 */
package com.garvolix.seekliving.network.http.base;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

public class HttpUserResult extends BaseHttpHeaderResult {

	private HttpUserModel result;

	public HttpUserModel getResult() {
		return result;
	}

	public void setResult(HttpUserModel result) {
		this.result = result;
	}
}

/*
 * Builds the POST request for the user/visited endpoint and maps the reply to UserVisitsdResult,
 * the same result type the user/visits command uses.
 */
package com.garvolix.seekliving.network.http.user.visited;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class UserVisitedCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "user/visited";

	public static UserVisitedCmd create(Context context, RequestParameters params) {
		// Passes CMD_URL as the url, so the superclass and getUrlAction see the same path. A
		// direct constructor call with another url would make them differ.
		return new UserVisitedCmd(context, "1.0", CMD_URL, params);
	}

	public UserVisitedCmd(Context context, String apiVersion, String url,
			RequestParameters uriParams) {
		super(context, apiVersion, url, uriParams);
	}
	
	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
	
	@Override
	public Class<?> getResultClass() {
		return UserVisitsdResult.class;
	}
	
	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<UserVisitsdResult>();
	}

}

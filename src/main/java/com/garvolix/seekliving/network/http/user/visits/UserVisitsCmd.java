/*
 * Builds the POST request for the user/visits endpoint and maps the reply to UserVisitsdResult,
 * the result type the user/visited command also uses. UserVisitsComplete in this package turns
 * that result into the sectioned list binding.
 */
package com.garvolix.seekliving.network.http.user.visits;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.user.visited.UserVisitsdResult;

public class UserVisitsCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "user/visits";

	public static UserVisitsCmd create(Context context, RequestParameters params) {
		// Passes CMD_URL as the url, so the superclass and getUrlAction use one path.
		return new UserVisitsCmd(context, "1.0", CMD_URL, params);
	}

	public UserVisitsCmd(Context context, String apiVersion, String url,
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

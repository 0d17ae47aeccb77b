/*
 * Builds the POST request for the user/sendLog endpoint. The caller fills RequestParameters under
 * the two KEY_ names, and the result class and response handling stay as BaseHttpPostCmd defines
 * them.
 */
package com.garvolix.seekliving.network.http.user.sendLog;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class UserSendLogCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "user/sendLog";

	public static UserSendLogCmd create(Context context, RequestParameters params) {
		return new UserSendLogCmd(context, "1.0", params);
	}

	public UserSendLogCmd(Context context, String apiVersion,
			RequestParameters uriParams) {
		super(context, apiVersion, CMD_URL, uriParams);
	}
	
	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	/**
	 * Names of the two parameters this request carries.
	 */
	public static final String KEY_LOGTYPE = "logType";
	public static final String KEY_LOGJSONCONTENT = "logJsonContent";

}

/*
 * Builds the POST request for the user/removeFriend endpoint from RequestParameters the caller
 * supplies. Unlike the register command it overrides neither the result class nor the response, so
 * BaseHttpPostCmd decides both.
 */
package com.garvolix.seekliving.network.http.user.removeFriend;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class UserRemoveFriendCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "user/removeFriend";

	public static UserRemoveFriendCmd create(Context context, RequestParameters params) {
		return new UserRemoveFriendCmd(context, "1.0", params);
	}

	public UserRemoveFriendCmd(Context context, String apiVersion,
			RequestParameters uriParams) {
		super(context, apiVersion, CMD_URL, uriParams);
	}
	
	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	/**
	 * Parameter name for the user ID sent with this request.
	 */
	public static final String KEY_USERID = "userID";

}

/*
 * Describes the POST command for a friend request: its action path, the result class
 * UserApplyFriendResult and a default response.
 */
package com.garvolix.seekliving.network.http.user.applyFriend;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class UserApplyFriendCmd extends BaseHttpPostCmd {

	private static  final String CMD_URL = "user/applyFriend";

	/**
	 * Passes "1.0" as apiVersion; any other version needs the public constructor.
	 */
	public static UserApplyFriendCmd create(Context context, RequestParameters parameters) {
		return new UserApplyFriendCmd(context, "1.0", parameters);
	}

	public UserApplyFriendCmd(Context context, String apiVersion, RequestParameters parameters) {
		super(context,apiVersion, CMD_URL, parameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	/**
	 * UserApplyFriendComplete casts the response object to this class, so the two must stay in
	 * step.
	 */
	@Override
	public Class<?> getResultClass() {
		return UserApplyFriendResult.class;
	}

	@Override
	public IResponse<?> newResponse() {
		return new DefaultHttpResponse<>();
	}
}

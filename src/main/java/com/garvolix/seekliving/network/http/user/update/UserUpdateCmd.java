/*
 * Builds the request for the user/update endpoint on the JSON POST base class, taking
 * JsonRequestParameters rather than the RequestParameters the other user commands use. The reply
 * maps to HttpUserResult, and each call to getResponse returns a new DefaultHttpResponse of that
 * type. This class overrides getResponse, not newResponse as the register command does. The KEY_
 * constants name the JSON fields a caller may set.
 */
package com.garvolix.seekliving.network.http.user.update;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpJsonPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.base.HttpUserResult;

public class UserUpdateCmd extends BaseHttpJsonPostCmd {

	public static final String CMD_URL = "user/update";

	public static UserUpdateCmd create(Context context,
			JsonRequestParameters params) {
		return new UserUpdateCmd(context, "1.0",
				CMD_URL, params);
	}

	/**
	 * The url argument goes to the superclass, while getUrlAction always returns CMD_URL. A url
	 * other than CMD_URL therefore makes the two differ; create passes CMD_URL, so they agree.
	 */
	public UserUpdateCmd(Context context, String apiVersion, String url,
			JsonRequestParameters params) {
		super(context, apiVersion, url, params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return HttpUserResult.class;
	}

	@Override
	public IResponse<?> getResponse() {
		return new DefaultHttpResponse<HttpUserResult>();
	}

	/**
	 * For both the avatar and the background image there are two field names: one for an image key
	 * and one for a Base64 form.
	 */
	public static final String KEY_IMG = "userImgKey";
	public static final String KEY_UPDATEON = "updateOn";
	public static final String KEY_USERAGE = "userAge";
	public static final String KEY_USERBGIMG = "userBgImgKey";
	public static final String KEY_USERBGIMGBASE64 = "userBgBase64";
	public static final String KEY_USERTAGS = "userTags";
	public static final String KEY_USERBIRTHYEAR = "userBirthYear";
	public static final String KEY_USERDESCRIPTION = "userDescription";
	public static final String KEY_USERDISTANCE = "userDistance";
	public static final String KEY_USERGENDER = "userGender";
	public static final String KEY_USERHOMETOWN = "userHomeTown";
	public static final String KEY_USERID = "userID";
	public static final String KEY_USERIDENTITY = "userIdentity";
	public static final String KEY_USERIMGBASE64 = "userImgBase64";
	public static final String KEY_USERLIKECOUNT = "userLikeCount";
	public static final String KEY_USERLOCATION = "userLocation";
	public static final String KEY_USERNAME = "userName";
	public static final String KEY_USERPHONE = "userPhone";
	public static final String KEY_USERSKILLS = "userSkills";
	public static final String KEY_USERTASKS = "userTasks";

	public static final String KEY_PASSWORD = "password";
	public static final String KEY_TYPE = "type";
}

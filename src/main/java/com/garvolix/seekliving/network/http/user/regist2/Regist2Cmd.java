/*
 * Builds the POST request for the user/register endpoint. The same path goes to the superclass
 * constructor and comes back from getUrlAction. The reply maps to HttpUserResult, and a
 * DefaultHttpResponse of that type holds it. The KEY_ constants give the parameter names a caller
 * puts into RequestParameters before calling create.
 */
package com.garvolix.seekliving.network.http.user.regist2;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.base.HttpUserResult;

public class Regist2Cmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "user/register";

	/**
	 * Fixes the API version at "1.0"; callers that need another version use the constructor
	 * directly.
	 */
	public static Regist2Cmd create(Context context, RequestParameters params) {
		return new Regist2Cmd(context, "1.0", params);
	}

	public Regist2Cmd(Context context, String apiVersion,
			RequestParameters uriParams) {
		super(context, apiVersion, CMD_URL, uriParams);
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
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<HttpUserResult>();
	}

	public static final String KEY_PHONE = "phone";
	public static final String KEY_SMSVERIFYCODE = "smsVerifyCode";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_LONGITUDE = "longitude";
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_IMEI = "imei";
	public static final String KEY_SHARESDKVERSION = "shareSDKVersion";
	public static final String KEY_PLATFORMCODE = "platFormCode";
	public static final String KEY_SYSTEMVERSION = "systemVersion";
	public static final String KEY_MACHINETYPE = "machineType";

}

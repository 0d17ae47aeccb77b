package com.garvolix.seekliving.network.http.user.welcome;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

/**
 * 欢迎页命令
 * 
 */
public class WelcomeCmd extends BaseHttpPostCmd {
	/**
	 * 命令
	 */
	private static final String CMD_URL = "user/welcome";

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param ver
	 * @param url
	 * @param requestParams
	 */
	public WelcomeCmd(Context context, String ver, String url,
			RequestParameters requestParams) {
		super(context, ver, url, requestParams);
	}

	/**
	 * 创建欢迎命令
	 * 
	 * @param context
	 * @param requestParams
	 * @return
	 */
	public static WelcomeCmd create(Context context,
			RequestParameters requestParams) {
		// The same CMD_URL is passed as the url and also returned by getUrlAction, so both always
		// name "user/welcome"; the request version is fixed at "1.0".
		return new WelcomeCmd(context, "1.0", CMD_URL, requestParams);
	}

	/**
	 * 获取命令
	 */
	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
}

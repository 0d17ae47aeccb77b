/*
 * Declares the news/getDetails POST request. The constructor fixes version 1.0, and
 * NewsDetailResult is named both as the result class and as the type of the response it creates.
 */
package com.garvolix.seekliving.network.http.top.getNewsDetail;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class NewsDetailCmd extends BaseHttpPostCmd {
	/**
	 * Request parameter name for the news identifier; nothing here checks the value stored under
	 * it.
	 */
	public final static String KEY_NEWS_ID = "newsID";

	private final static String CMD_URL = "news/getDetails";

	public static NewsDetailCmd create(Context context,
			RequestParameters reqParams) {
		// The factory only forwards its arguments, because the version is already fixed inside the
		// constructor.
		return new NewsDetailCmd(context, reqParams);
	}

	public NewsDetailCmd(Context context, RequestParameters reqParams) {
		super(context, "1.0", CMD_URL, reqParams);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return NewsDetailResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<NewsDetailResult>();
	}
}

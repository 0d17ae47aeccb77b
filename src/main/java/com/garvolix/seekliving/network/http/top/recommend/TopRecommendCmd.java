/*
 * Declares the top/recommend POST request and the parameter names it takes. Version 1.0 is fixed
 * in the factory, and TopRecommendResult serves as both the result class and the response type
 * parameter.
 */
package com.garvolix.seekliving.network.http.top.recommend;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class TopRecommendCmd extends BaseHttpPostCmd {
	/**
	 * Each string is the literal key name, so keep spelling and case when editing. For example,
	 * Longitude and Latitude start with capitals while the other keys do not.
	 */
	public final static String KEY_PAGE = "page";
	public final static String KEY_SIZE = "size";
	public final static String KEY_KEYWORD = "keyword";
	public final static String KEY_LONGITUDE = "Longitude";
	public final static String KEY_LATITUDE = "Latitude";
	public final static String KEY_type = "type";
	public final static String KEY_BEGINTIMESTAMP = "beginTimeStamp";

	private final static String CMD_URL = "top/recommend";

	public static TopRecommendCmd create(Context context,
			RequestParameters reqParams) {
		// The factory always passes version 1.0, and the public constructor lets a caller choose
		// another.
		return new TopRecommendCmd(context, "1.0", reqParams);
	}

	public TopRecommendCmd(Context context, String version,
			RequestParameters reqParams) {
		super(context, version, CMD_URL, reqParams);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return TopRecommendResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<TopRecommendResult>();
	}
}

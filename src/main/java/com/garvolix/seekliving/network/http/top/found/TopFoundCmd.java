/*
 * Describes the "top/found" POST search. TopApiClient.found fills the KEY_ parameters, and the
 * command declares TopFoundResult as the type its reply is read into.
 */
package com.garvolix.seekliving.network.http.top.found;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class TopFoundCmd extends BaseHttpPostCmd
{
	private static final String CMD_URL = "top/found";
	public static final String KEY_KEYWORD = "keyword";
	/**
	 * The Longitude and Latitude keys are capitalised, unlike the lower-case latitude and
	 * longitude keys of the team commands.
	 */
	public static final String KEY_LONGITUDE = "Longitude";
	public static final String KEY_LATITUDE = "Latitude";
	public static final String KEY_PAGE = "page";
	public static final String KEY_SIZE = "size";
	public static final String KEY_type = "type";
	public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";

	public static TopFoundCmd create(Context context, RequestParameters params)
	{
		return new TopFoundCmd(context, "1.0", params);
	}

	public TopFoundCmd(Context context, String appVersionName,
			RequestParameters params)
	{
		super(context, appVersionName, CMD_URL, params);
	}

	@Override
	protected String getUrlAction()
	{
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass()
	{
		// This must match the type argument in newResponse so that the parsed body is a
		// TopFoundResult, the type TopFoundComplete casts to.
		return TopFoundResult.class;
	}

	@Override
	protected IResponse<?> newResponse()
	{
		return new DefaultHttpResponse<TopFoundResult>();
	}
}

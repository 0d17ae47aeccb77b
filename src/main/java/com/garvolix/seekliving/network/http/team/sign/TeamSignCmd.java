/*
 * Describes the "team/sign" POST request. Callers fill a RequestParameters with the KEY_ names
 * below and pass it to create, which builds the command with the fixed version argument "1.0".
 */
package com.garvolix.seekliving.network.http.team.sign;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class TeamSignCmd extends BaseHttpPostCmd
{
	private static final String CMD_URL = "team/sign";

	/**
	 * These are parameter names that callers put into the request; the command itself never reads
	 * them.
	 */
	public static final String KEY_TEAMID = "teamID";
	public static final String KEY_SIGNLOCATION = "signLocation";
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_LONGITUDE = "longitude";
	public static final String KEY_SIGNTIMESTAMP = "signTimeStamp";

	public static TeamSignCmd create(Context context, RequestParameters params)
	{
		return new TeamSignCmd(context, "1.0", params);
	}

	public TeamSignCmd(Context context, String appVersionName,
			RequestParameters params)
	{
		super(context, appVersionName, CMD_URL, params);
	}

	@Override
	protected String getUrlAction()
	{
		return CMD_URL;
	}

}

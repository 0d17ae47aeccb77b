/*
 * Describes the "team/update" request, sent as a JSON POST through BaseHttpJsonPostCmd. Its reply
 * is read into a TeamGetDetailsResult rather than a result type of its own. Callers fill
 * JsonRequestParameters with the KEY_ names and build the command through create.
 */
package com.garvolix.seekliving.network.http.team.update;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpJsonPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;
import com.garvolix.seekliving.network.http.team.getDetails.TeamGetDetailsResult;

public class TeamUpdateCmd extends BaseHttpJsonPostCmd
{
	private static final String CMD_URL = "team/update";

	/**
	 * These are JSON field names for the update body. KEY_IMG and KEY_TEAMIMGBASE64 are separate
	 * fields with different names.
	 */
	public static final String KEY_TEAMID = "teamID";
	public static final String KEY_LONGITUDE = "longitude";
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_TEAMNAME = "teamName";
	public static final String KEY_TEAMLOCATION = "teamLocation";
	public static final String KEY_TEAMDESCRIPTION = "teamDescription";
	public static final String KEY_TEAMNOTICE = "teamNotice";
	public static final String KEY_TEAMTYPE = "teamType";
	public static final String KEY_TEAMIMGBASE64 = "teamImgBase64";
	public static final String KEY_IMG = "teamImgKey";
	public static final String KEY_TEAMAPPLYTYPE = "teamApplyType";

	public static TeamUpdateCmd create(Context context,
			JsonRequestParameters params)
	{
		return new TeamUpdateCmd(context, "1.0", params);
	}

	public TeamUpdateCmd(Context context, String version,
			JsonRequestParameters params)
	{
		super(context, version, CMD_URL, params);
	}

	@Override
	protected String getUrlAction()
	{
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass()
	{
		// Keep this in step with the type argument in newResponse below, so the declared result
		// class and the response wrapper name the same type.
		return TeamGetDetailsResult.class;
	}

	@Override
	protected IResponse<?> newResponse()
	{
		return new DefaultHttpResponse<TeamGetDetailsResult>();
	}
}

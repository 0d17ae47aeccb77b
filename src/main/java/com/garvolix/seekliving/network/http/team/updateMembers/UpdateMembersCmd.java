/*
 * Builds the "team/updateMembers" JSON POST. Callers put the team ID and the member list under the
 * two keys below, and create supplies the fixed version "1.0".
 */
package com.garvolix.seekliving.network.http.team.updateMembers;

import android.content.Context;

import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpJsonPostCmd;

public class UpdateMembersCmd extends BaseHttpJsonPostCmd
{

	private static final String CMD_URL = "team/updateMembers";
	public static final String KEY_TEAM_ID = "teamID";
	public static final String KEY_TEAM_MEMBERS = "teamMembers";

	public static UpdateMembersCmd create(Context context,
			JsonRequestParameters params)
	{
		return new UpdateMembersCmd(context, "1.0", params);
	}

	public UpdateMembersCmd(Context context, String appVersionName,
			JsonRequestParameters params)
	{
		super(context, appVersionName, CMD_URL, params);
	}

	/**
	 * Returns the same path that was already passed to the superclass constructor.
	 */
	@Override
	protected String getUrlAction()
	{
		return CMD_URL;
	}

}

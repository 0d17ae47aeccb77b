/*
 * Describes the "team/upload" POST, which takes a team ID and a file entry under the keys below.
 * create fixes the version argument at "1.0".
 */
package com.garvolix.seekliving.network.http.team.upload;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;

public class UploadCmd extends BaseHttpPostCmd
{
	private static final String CMD_URL = "team/upload";

	public static final String KEY_TEAMID = "teamID";
	/**
	 * This is the field name under which the caller places the file to send.
	 */
	public static final String KEY_FILE = "file";

	public static UploadCmd create(Context context, RequestParameters params)
	{
		return new UploadCmd(context, "1.0", params);
	}

	public UploadCmd(Context context, String appVersionName,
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

/*
 * Builds the POST request for "team/getMembers", sending the team id under KEY_TEAMID and
 * expecting a TeamGetMembersResult in reply.
 */
package com.garvolix.seekliving.network.http.team.getMembers;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

/**
 * HTTP接口
 * 
 */
public class TeamGetMembersCmd extends BaseHttpPostCmd {


	// 接口参数
	
	public static final String KEY_TEAMID = "teamID";
	
	private static final String CMD_URL = "team/getMembers";
    
	/** 一般处理函数 */
	public static TeamGetMembersCmd create(Context container, RequestParameters requestParameters) {
		// Going through create always selects service version "1.0".
		return new TeamGetMembersCmd(container, "1.0", requestParameters);
	}

	public TeamGetMembersCmd(Context container, String serviceVersion, RequestParameters requestParameters) {
		// CMD_URL feeds both the base constructor and getUrlAction, so changing it renames the
		// action everywhere it is used.
		super(container, serviceVersion, CMD_URL, requestParameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		// Must agree with newResponse's type parameter and with the cast in
		// TeamGetMembersComplete.
		return TeamGetMembersResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<TeamGetMembersResult>();
	}

}

/*
 * Builds the POST request for the "team/getDetails" action, with the team id sent under KEY_TEAMID
 * and the reply parsed as TeamGetDetailsResult.
 */
package com.garvolix.seekliving.network.http.team.getDetails;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

/**
 * HTTP接口
 * 
 */
public class TeamGetDetailsCmd extends BaseHttpPostCmd {


	// 接口参数
	
	public static final String KEY_TEAMID = "teamID";

	
	private static final String CMD_URL = "team/getDetails";
    
	/** 一般处理函数 */
	public static TeamGetDetailsCmd create(Context container, RequestParameters requestParameters) {
		// create always requests service version "1.0"; call the constructor directly to use
		// another version.
		return new TeamGetDetailsCmd(container, "1.0", requestParameters);
	}

	public TeamGetDetailsCmd(Context container, String serviceVersion, RequestParameters requestParameters) {
		// Both the base constructor and getUrlAction read CMD_URL, so editing that one constant
		// renames the action in both places.
		super(container, serviceVersion, CMD_URL, requestParameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		// Must name the same class as newResponse's type parameter and as the cast in
		// TeamGetDetailsComplete, or that cast fails.
		return TeamGetDetailsResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<TeamGetDetailsResult>();
	}

}

/*
 * Builds the POST request for "team/getFileList", a paged query keyed by team id, page, size and a
 * begin timestamp. The reply is parsed as TeamGetFileListResult, and create fixes the service
 * version at "1.0".
 */
package com.garvolix.seekliving.network.http.team.getFileList;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

/**
 * HTTP接口
 * 
 */
public class TeamGetFileListCmd extends BaseHttpPostCmd {


	// 接口参数
	
	public static final String KEY_TEAMID = "teamID";
	/**
	 * These keys only name the request parameters; the caller puts the values into
	 * RequestParameters.
	 */
	public static final String KEY_PAGE = "page";
	public static final String KEY_SIZE = "size";
	public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";
	
	private static final String CMD_URL = "team/getFileList";
    
	/** 一般处理函数 */
	public static TeamGetFileListCmd create(Context container, RequestParameters requestParameters) {
		return new TeamGetFileListCmd(container, "1.0", requestParameters);
	}

	public TeamGetFileListCmd(Context container, String serviceVersion, RequestParameters requestParameters) {
		// CMD_URL goes both to the base constructor and to getUrlAction, so a single edit changes
		// the action in both places.
		super(container, serviceVersion, CMD_URL, requestParameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		// This class, the type parameter in newResponse and the cast in TeamGetFileListComplete
		// must all stay the same type.
		return TeamGetFileListResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return  new DefaultHttpResponse<TeamGetFileListResult>();
	}

}

/*
 * Describes the POST command for the college list endpoint. It fixes the action path, the API
 * version "1.0" used by create, the result type CollegeListResult and a DefaultHttpResponse for
 * that type.
 */
package com.garvolix.seekliving.network.http.college.list;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class CollegeListCmd extends BaseHttpPostCmd {

	public static final String KEY_VERSION = "version";

    private static final String CMD_URL = "college/list";

    public static CollegeListCmd create(Context context,
			RequestParameters parameters) {
		return new CollegeListCmd(context, "1.0", parameters);
	}

	public CollegeListCmd(Context context, String version, RequestParameters parameters) {
		super(context, version, CMD_URL, parameters);
	}

	@Override
	protected String getUrlAction() {
        return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return CollegeListResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<CollegeListResult>();
	}

}

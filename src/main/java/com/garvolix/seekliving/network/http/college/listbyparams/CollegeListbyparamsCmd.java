/*
 * Describes the POST command for the filtered college list endpoint. It fixes the parameter names
 * for province and city, the action path, the API version "1.0" used by create, the result type
 * CollegeListbyparamsResult and a DefaultHttpResponse for that type.
 */
package com.garvolix.seekliving.network.http.college.listbyparams;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class CollegeListbyparamsCmd extends BaseHttpPostCmd{
	/**
	 * CollegeApiClient puts these keys only when their values are not empty, so either key may be
	 * absent from a request.
	 */
	public static final String KEY_PROVINCEID = "provinceId";
	public static final String KEY_CITYID = "cityId";

    private static final String CMD_URL = "college/listbyparams";

    public static CollegeListbyparamsCmd create(Context context, RequestParameters parameters){
		return new CollegeListbyparamsCmd(context, "1.0", parameters);
	}

	public CollegeListbyparamsCmd(Context context, String version, RequestParameters parameters){
		super(context, version, CMD_URL, parameters);
	}

	@Override
	protected String getUrlAction() {
        return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return CollegeListbyparamsResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<CollegeListbyparamsResult>();
	}
	
}

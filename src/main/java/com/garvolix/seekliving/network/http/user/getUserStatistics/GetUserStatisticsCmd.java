/*
 * Defines the user/getUserStatistics POST command for BaseHttpPostCmd, supplying the path, the
 * GetUserStatisticsResult reply class and a new response holder for each call.
 * GetUserStatisticsComplete later casts the reply to that same class, so the two must change
 * together.
 */
package com.garvolix.seekliving.network.http.user.getUserStatistics;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.seekliving.network.base.BaseHttpPostCmd;
import com.garvolix.seekliving.network.base.DefaultHttpResponse;

public class GetUserStatisticsCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "user/getUserStatistics";

	public static GetUserStatisticsCmd create(Context context,
			RequestParameters parameters) {
		// Pins the version to "1.0"; the public constructor takes any other version.
		return new GetUserStatisticsCmd(context, "1.0",
				parameters);
	}

	public GetUserStatisticsCmd(Context context, String version,
			RequestParameters parameters) {
		super(context, version, CMD_URL, parameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return GetUserStatisticsResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		// Type argument matches getResultClass above.
		return new DefaultHttpResponse<GetUserStatisticsResult>();
	}
}

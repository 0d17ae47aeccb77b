/*
 * Statistics reply: extends BaseHttpHeaderResult, whose isOk() the Complete class checks, and
 * carries one UserStatistics payload.
 */
package com.garvolix.seekliving.network.http.user.getUserStatistics;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

public class GetUserStatisticsResult extends BaseHttpHeaderResult {

	private UserStatistics result;

	public UserStatistics getResult() {
		return result;
	}

	public void setResult(UserStatistics result) {
		this.result = result;
	}
}

/*
 * Shape of the reply for the visit endpoints. Header fields come from BaseHttpHeaderResult, and
 * the data sits in a nested object that holds three lists of HttpUserModel: today, yestday and
 * other. UserVisitsBinding reads the three lists in that order to build its sections.
 */
package com.garvolix.seekliving.network.http.user.visited;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.HttpUserModel;

import java.util.List;

public class UserVisitsdResult extends BaseHttpHeaderResult {
	
	private UserVisitsResultData result;

	public UserVisitsResultData getResult() {
		return result;
	}

	public void setResult(UserVisitsResultData result) {
		this.result = result;
	}

	/**
	 * Each list stays null until its setter runs; UserVisitsBinding checks each one for null and
	 * for being empty before using it.
	 */
	public static class UserVisitsResultData {

		private List<HttpUserModel> today;
		private List<HttpUserModel> yestday;
		private List<HttpUserModel> other;

		public List<HttpUserModel> getToday() {
			return today;
		}

		public void setToday(List<HttpUserModel> today) {
			this.today = today;
		}

		public List<HttpUserModel> getYestday() {
			return yestday;
		}

		public void setYestday(List<HttpUserModel> yestday) {
			this.yestday = yestday;
		}

		public List<HttpUserModel> getOther() {
			return other;
		}

		public void setOther(List<HttpUserModel> other) {
			this.other = other;
		}

	}

}

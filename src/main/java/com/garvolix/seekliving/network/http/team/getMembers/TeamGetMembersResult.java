/*
 * Reply type for team members: header fields plus a result that holds one leader and two
 * HttpUserModel lists, one of admins and one of ordinary members.
 */
package com.garvolix.seekliving.network.http.team.getMembers;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.HttpUserModel;

import java.util.List;

/**
 * 接口返回值的Java类型定义
 * 
 */
public class TeamGetMembersResult extends BaseHttpHeaderResult {

	private TeamGetMembersResultData result;
	public TeamGetMembersResultData getResult() {
		return result;
	}
	public void setResult(TeamGetMembersResultData result) {
		this.result = result;
	}
	
	/**
	 * This is a static nested class, so it can be created without an outer instance. Any of its
	 * three fields may be left null; TeamGetMembersBinding accepts null lists but not a null
	 * leader.
	 */
	public static class TeamGetMembersResultData {
		private HttpUserModel teamLeader;
		private List<HttpUserModel> teamAdmins;
		private List<HttpUserModel> teamMembers;
		public HttpUserModel getTeamLeader() {
			return teamLeader;
		}
		public void setTeamLeader(HttpUserModel teamLeader) {
			this.teamLeader = teamLeader;
		}
		public List<HttpUserModel> getTeamAdmins() {
			return teamAdmins;
		}
		public void setTeamAdmins(List<HttpUserModel> teamAdmins) {
			this.teamAdmins = teamAdmins;
		}
		public List<HttpUserModel> getTeamMembers() {
			return teamMembers;
		}
		public void setTeamMembers(List<HttpUserModel> teamMembers) {
			this.teamMembers = teamMembers;
		}
	}
}

/*
 * Holds a team's members grouped by role: one leader, a list of admins and a list of regular
 * members, all as TeamMemberModel. Each field starts null and is changed only through its setter,
 * which keeps the list reference it is given.
 */
package com.garvolix.seekliving.ui.main.me.team.create.model;

import java.util.List;

public class GetTeamMemberListModel {

	private TeamMemberModel teamLeader;
	
	private List<TeamMemberModel> teamAdmins;
	
	private List<TeamMemberModel> teamMembers;

	public TeamMemberModel getTeamLeader() {
		return teamLeader;
	}

	public void setTeamLeader(TeamMemberModel teamLeader) {
		this.teamLeader = teamLeader;
	}

	public List<TeamMemberModel> getTeamAdmins() {
		return teamAdmins;
	}

	public void setTeamAdmins(List<TeamMemberModel> teamAdmins) {
		this.teamAdmins = teamAdmins;
	}

	public List<TeamMemberModel> getTeamMembers() {
		return teamMembers;
	}

	public void setTeamMembers(List<TeamMemberModel> teamMembers) {
		this.teamMembers = teamMembers;
	}
	
}

/*
 * Converts a members reply into a GetTeamMemberListModel split into one leader, a list of admins
 * and a list of ordinary members. Each HttpUserModel is copied field by field (image url, name,
 * id) into a new TeamMemberModel. Its PositionType comes from the part of the reply it was read
 * from, not from the user data itself. Order within each list is kept.
 */
package com.garvolix.seekliving.network.http.team.getMembers;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.network.http.base.TeamMembers;
import com.garvolix.seekliving.ui.main.me.team.create.model.GetTeamMemberListModel;
import com.garvolix.seekliving.ui.main.me.team.create.model.TeamMemberModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回值的数据定义
 * 
 */
public class TeamGetMembersBinding implements IModelBinding<GetTeamMemberListModel, TeamGetMembersResult> {


	/**
	 * Stays null when the constructor receives a null result, so getDisplayData then returns null.
	 */
	private GetTeamMemberListModel getTeamMemberListModel;
	
	public TeamGetMembersBinding(Context container, TeamGetMembersResult result) {
		if (result != null) {
            getTeamMemberListModel = new GetTeamMemberListModel();
            //创建者
            HttpUserModel httpTeamLeader = result.getResult().getTeamLeader();
            TeamMemberModel teamLeader = new TeamMemberModel();
            teamLeader.setTeamMemberHeaderUrl(httpTeamLeader.getUserImgUrl());
            teamLeader.setTeamMemberName(httpTeamLeader.getUserName());
            teamLeader.setTeamMemberType(TeamMembers.PositionType.Leader);
            teamLeader.setTeamMemberID(httpTeamLeader.getUserID());
            getTeamMemberListModel.setTeamLeader(teamLeader);
            //管理员
            List<HttpUserModel> httpTeamAdmins = result.getResult().getTeamAdmins();
            // A null admin list is skipped and setTeamAdmins is never called, while an empty list
            // sets an empty list. For example, admins A and B yield two Admin entries in the order
            // A, B.
            if (httpTeamAdmins != null) {
                List<TeamMemberModel> teamAdmins = new ArrayList<TeamMemberModel>();
                for (int i = 0; i < httpTeamAdmins.size(); i++) {
                    HttpUserModel httpTeamAdmin = httpTeamAdmins.get(i);
                    TeamMemberModel teamAdmin = new TeamMemberModel();
                    teamAdmin.setTeamMemberHeaderUrl(httpTeamAdmin.getUserImgUrl());
                    teamAdmin.setTeamMemberName(httpTeamAdmin.getUserName());
                    teamAdmin.setTeamMemberType(TeamMembers.PositionType.Admin);
                    teamAdmin.setTeamMemberID(httpTeamAdmin.getUserID());

                    teamAdmins.add(teamAdmin);
                }
                getTeamMemberListModel.setTeamAdmins(teamAdmins);
            }
            //普通成员
            List<HttpUserModel> httpTeamNormals = result.getResult().getTeamMembers();
            // Same rule as for admins: a null list means setTeamMembers is not called, so admins
            // may be set while members are not.
            if (httpTeamNormals != null) {
                List<TeamMemberModel> teamNormals = new ArrayList<TeamMemberModel>();
                for (int i = 0; i < httpTeamNormals.size(); i++) {
                    HttpUserModel httpTeamNormal = httpTeamNormals.get(i);
                    TeamMemberModel teamNormal = new TeamMemberModel();
                    teamNormal.setTeamMemberHeaderUrl(httpTeamNormal.getUserImgUrl());
                    teamNormal.setTeamMemberName(httpTeamNormal.getUserName());
                    // Normal is assigned here whatever the user's own data says.
                    teamNormal.setTeamMemberType(TeamMembers.PositionType.Normal);
                    teamNormal.setTeamMemberID(httpTeamNormal.getUserID());

                    teamNormals.add(teamNormal);
                }
                getTeamMemberListModel.setTeamMembers(teamNormals);
            }
		}
	}

	@Override
	public GetTeamMemberListModel getDisplayData() {
		return getTeamMemberListModel;
	}
}

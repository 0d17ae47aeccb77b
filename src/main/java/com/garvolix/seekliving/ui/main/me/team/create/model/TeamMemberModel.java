/*
 * Describes one team member by id, position type, display name and avatar URL, through plain
 * getters and setters. MemberCheckboxItem reads the name, URL and type when drawing a row, and the
 * type picks its badge. The class is Serializable, so instances can be written and read back
 * through standard Java serialization.
 */
package com.garvolix.seekliving.ui.main.me.team.create.model;

import com.garvolix.seekliving.network.http.base.TeamMembers.PositionType;

import java.io.Serializable;

public class TeamMemberModel implements Serializable {

	/**
	 * Fixed version id; changing it, or changing the fields incompatibly, stops earlier serialized
	 * instances from being read back.
	 */
	private static final long serialVersionUID = 1L;

	private String teamMemberID;

	/**
	 * Drives the badge in member rows; a null value leaves the badge unchanged there.
	 */
	private PositionType teamMemberType;

	private String teamMemberName;

	private String teamMemberHeaderUrl;

	public TeamMemberModel() {
	}

	/**
	 * Leaves teamMemberID null, so callers that need an id must set it with setTeamMemberID
	 * afterwards.
	 */
	public TeamMemberModel(PositionType teamMemberType, String teamMemberName, String teamMemberHeaderUrl) {
		super();
		this.teamMemberType = teamMemberType;
		this.teamMemberName = teamMemberName;
		this.teamMemberHeaderUrl = teamMemberHeaderUrl;
	}

	public String getTeamMemberID() {
		return teamMemberID;
	}

	public void setTeamMemberID(String teamMemberID) {
		this.teamMemberID = teamMemberID;
	}

	public PositionType getTeamMemberType() {
		return teamMemberType;
	}

	public void setTeamMemberType(PositionType teamMemberType) {
		this.teamMemberType = teamMemberType;
	}

	public String getTeamMemberName() {
		return teamMemberName;
	}

	public void setTeamMemberName(String teamMemberName) {
		this.teamMemberName = teamMemberName;
	}

	public String getTeamMemberHeaderUrl() {
		return teamMemberHeaderUrl;
	}

	public void setTeamMemberHeaderUrl(String teamMemberHeaderUrl) {
		this.teamMemberHeaderUrl = teamMemberHeaderUrl;
	}

}

/*
 * Holds one group's id and name, its user names and user heads as single strings, and an isCheck
 * selection flag, through plain getters and setters only.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class GroupObject implements Serializable {

	private static final long serialVersionUID = 1L;
	private String groupId; // 群组id
	private String userNames;
	private String userHeads;
	private String groupName;
	/**
	 * Starts false. Its accessors are isCheck() and setCheck(), so bean-style tools see a property
	 * named "check".
	 */
	private boolean isCheck;

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getUserNames() {
		return userNames;
	}

	public void setUserNames(String userNames) {
		this.userNames = userNames;
	}

	public String getUserHeads() {
		return userHeads;
	}

	public void setUserHeads(String userHeads) {
		this.userHeads = userHeads;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

}

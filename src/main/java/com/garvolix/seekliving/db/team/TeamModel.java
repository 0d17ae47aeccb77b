/*
 * Maps one row of `team_table` through ORMLite, keyed by `teamID`. All annotated columns are
 * persisted. `teamLeaderName`, `teamLeaderImgUrl` and `teamNoticeCount` carry no `@DatabaseField`,
 * so they live only in memory and are never written or read back. On a new instance the `Boolean`
 * flags start as false, and the coordinates and notice count start at zero.
 */
package com.garvolix.seekliving.db.team;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garvolix.libs.db.BaseModel;

import java.io.Serializable;

@DatabaseTable(tableName = "team_table")
public class TeamModel extends BaseModel implements Serializable {
	/**
	 * Fixed at 1, so Java serialization accepts older serialized forms after fields change,
	 * filling fields it can't find with defaults.
	 */
	private static final long serialVersionUID = 1L;

	// 主键，可以直接获取记录
	@DatabaseField(id = true)
	private String teamID;
	@DatabaseField
	private String teamName;

	@DatabaseField
	private String teamLogoUrl;
	@DatabaseField
	private String teamDescription;
	@DatabaseField
	private String teamNotice;
	@DatabaseField
	private String teamLocation;
	@DatabaseField
	private String teamType;
	@DatabaseField
	private String teamApplyType;
	@DatabaseField
	private String teamMemberCount;
	/**
	 * `Boolean` wrappers, unlike the float columns, can hold null, for example after a setter call
	 * with null. Callers that unbox them should allow for that.
	 */
	@DatabaseField
	private Boolean isCertified = false;
	@DatabaseField
	private Boolean leader = false;
	@DatabaseField
	private Boolean admin = false;
	@DatabaseField
	private String updateOn;
	@DatabaseField
	private String createOn;
	@DatabaseField
	private Boolean member = false;
	@DatabaseField
	private Boolean sign = false;
	/**
	 * A primitive `float` defaults to 0 when never set, so a team at 0,0 can't be told apart from
	 * one without coordinates.
	 */
	@DatabaseField
	private float latitude;
	@DatabaseField
	private float longitude;
	@DatabaseField
	private String teamGroupID;
	
	/** 队长 ,display only **/
	private String teamLeaderName;
	/** 队长头像 ,display only **/
	private String teamLeaderImgUrl;
	
	/**
	 * Not a column. After a load from the database this is 0 until a setter fills it.
	 */
	private int teamNoticeCount;

	public String getTeamLeaderName() {
		return teamLeaderName;
	}

	public void setTeamLeaderName(String teamLeaderName) {
		this.teamLeaderName = teamLeaderName;
	}

	public String getTeamLeaderImgUrl() {
		return teamLeaderImgUrl;
	}

	public void setTeamLeaderImgUrl(String teamLeaderImgUrl) {
		this.teamLeaderImgUrl = teamLeaderImgUrl;
	}

	public String getTeamID() {
		return teamID;
	}

	public void setTeamID(String teamID) {
		this.teamID = teamID;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTeamLogoUrl() {
		return teamLogoUrl;
	}

	public void setTeamLogoUrl(String teamLogoUrl) {
		this.teamLogoUrl = teamLogoUrl;
	}

	public String getTeamDescription() {
		return teamDescription;
	}

	public void setTeamDescription(String teamDescription) {
		this.teamDescription = teamDescription;
	}

	public String getTeamNotice() {
		return teamNotice;
	}

	public void setTeamNotice(String teamNotice) {
		this.teamNotice = teamNotice;
	}

	public String getTeamLocation() {
		return teamLocation;
	}

	public void setTeamLocation(String teamLocation) {
		this.teamLocation = teamLocation;
	}

	public String getTeamType() {
		return teamType;
	}

	public void setTeamType(String teamType) {
		this.teamType = teamType;
	}

	public String getTeamApplyType() {
		return teamApplyType;
	}

	public void setTeamApplyType(String teamApplyType) {
		this.teamApplyType = teamApplyType;
	}

	public String getTeamMemberCount() {
		return teamMemberCount;
	}

	/**
	 * The member count is stored and passed as text, so numeric use needs parsing by the caller.
	 */
	public void setTeamMemberCount(String teamMemberCount) {
		this.teamMemberCount = teamMemberCount;
	}

	/**
	 * The getter keeps the field's `is` prefix, giving `getIsCertified` rather than `isCertified`.
	 */
	public Boolean getIsCertified() {
		return isCertified;
	}

	public void setIsCertified(Boolean isCertified) {
		this.isCertified = isCertified;
	}

	public Boolean getLeader() {
		return leader;
	}

	public void setLeader(Boolean leader) {
		this.leader = leader;
	}

	public Boolean getAdmin() {
		return admin;
	}

	public void setAdmin(Boolean admin) {
		this.admin = admin;
	}

	public String getUpdateOn() {
		return updateOn;
	}

	public void setUpdateOn(String updateOn) {
		this.updateOn = updateOn;
	}

	public String getCreateOn() {
		return createOn;
	}

	public void setCreateOn(String createOn) {
		this.createOn = createOn;
	}

	public Boolean getMember() {
		return member;
	}

	public void setMember(Boolean member) {
		this.member = member;
	}

	public Boolean getSign() {
		return sign;
	}

	public void setSign(Boolean sign) {
		this.sign = sign;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public String getTeamGroupID() {
		return teamGroupID;
	}

	public void setTeamGroupID(String teamGroupID) {
		this.teamGroupID = teamGroupID;
	}

	public int getTeamNoticeCount() {
		return teamNoticeCount;
	}

	public void setTeamNoticeCount(int teamNoticeCount) {
		this.teamNoticeCount = teamNoticeCount;
	}

}

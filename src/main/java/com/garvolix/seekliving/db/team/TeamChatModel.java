/*
 * ORMLite entity for a group chat, stored in teamChat_table and keyed by teamID. It holds the
 * name, logo URL, group id and a name-initials column, and it is also Serializable.
 */
package com.garvolix.seekliving.db.team;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garvolix.libs.db.BaseModel;

import java.io.Serializable;

/** 群聊表 **/
@DatabaseTable(tableName = "teamChat_table")
public class TeamChatModel extends BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    private String teamID; // 群ID

    @DatabaseField
    private String teamName; // 群名称

    @DatabaseField
    private String teamLogoUrl; // 群logo

    @DatabaseField
    private String teamGroupID; // 群组ID

    /**
     * Sort key for TeamChatTable.queryByAll. TeamChatTable.insertAll overwrites it from the team
     * name, while other write paths keep whatever the caller set.
     */
    @DatabaseField
    private String teamNameFrist; // 群名称首字母

    /**
     * No-argument constructor that ORMLite uses to build instances when reading rows.
     */
    public TeamChatModel() {
        super();
    }

    public TeamChatModel(String teamID, String teamName, String teamLogoUrl, String teamGroupID, String teamNameFrist) {
        super();
        this.teamID = teamID;
        this.teamName = teamName;
        this.teamLogoUrl = teamLogoUrl;
        this.teamGroupID = teamGroupID;
        this.teamNameFrist = teamNameFrist;
    }

    /**
     * Leaves teamNameFrist null, so a row written from this object has no initials unless they are
     * set later.
     */
    public TeamChatModel(String teamID, String teamName, String teamLogoUrl, String teamGroupID) {
        super();
        this.teamID = teamID;
        this.teamName = teamName;
        this.teamLogoUrl = teamLogoUrl;
        this.teamGroupID = teamGroupID;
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

    public String getTeamGroupID() {
        return teamGroupID;
    }

    public void setTeamGroupID(String teamGroupID) {
        this.teamGroupID = teamGroupID;
    }

    public String getTeamNameFrist() {
        return teamNameFrist;
    }

    public void setTeamNameFrist(String teamNameFrist) {
        this.teamNameFrist = teamNameFrist;
    }

}

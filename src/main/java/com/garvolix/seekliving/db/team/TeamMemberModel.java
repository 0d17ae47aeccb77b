/*
 * ORMLite entity for one team member row, holding group id, name, header and phone. Its table name
 * comes from ORMLite's default for the class. No field is marked as id, so the table has no
 * primary key, and TeamMemberTable finds rows by groupId together with teamMemberPhone. Unlike the
 * other models, it does not extend BaseModel.
 */
package com.garvolix.seekliving.db.team;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 团队成员表
 */
@DatabaseTable()
public class TeamMemberModel {
    @DatabaseField()
    private String groupId;
    @DatabaseField()
    private String teamMemberName;
    @DatabaseField
    private String teamMemberHeader;

    @DatabaseField
    private String teamMemberPhone;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTeamMemberName() {
        return teamMemberName;
    }

    public void setTeamMemberName(String teamMemberName) {
        this.teamMemberName = teamMemberName;
    }

    public String getTeamMemberHeader() {
        return teamMemberHeader;
    }

    public void setTeamMemberHeader(String teamMemberHeader) {
        this.teamMemberHeader = teamMemberHeader;
    }

    public String getTeamMemberPhone() {
        return teamMemberPhone;
    }

    public void setTeamMemberPhone(String teamMemberPhone) {
        this.teamMemberPhone = teamMemberPhone;
    }

}

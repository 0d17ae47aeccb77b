/*
 * Mutable model for one selector row, holding either a team member or a robot's info, plus a
 * selection flag and a letter. Which field is set decides which row class can render it:
 * AitContactItem reads teamMember and AitRobotItem reads nimRobotInfo.
 */
package com.garvolix.seekliving.nimUIKit.business.ait.selector.model;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class TeamMemberItem {
    private TeamMember teamMember;
    private NimRobotInfo nimRobotInfo;
    //当前的选择联系人标志
    private boolean isCheck;
    private String letter;

    public TeamMemberItem() {
    }

    public TeamMember getTeamMember() {
        return teamMember;
    }

    public void setTeamMember(TeamMember teamMember) {
        this.teamMember = teamMember;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * AitContactItem reads this only when it binds a row, so the list must be redrawn after a
     * change for the check box to follow.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public NimRobotInfo getNimRobotInfo() {
        return nimRobotInfo;
    }

    public void setNimRobotInfo(NimRobotInfo nimRobotInfo) {
        this.nimRobotInfo = nimRobotInfo;
    }

}

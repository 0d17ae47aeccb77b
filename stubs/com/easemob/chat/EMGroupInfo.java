// Stand-in for the Easemob 2.x SDK: id and name of a public group.
package com.easemob.chat;

public class EMGroupInfo {
    private String groupId;
    private String groupName;

    public EMGroupInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() { return groupId; }

    public void setGroupId(String groupId) { this.groupId = groupId; }

    public String getGroupName() { return groupName; }

    public void setGroupName(String groupName) { this.groupName = groupName; }
}

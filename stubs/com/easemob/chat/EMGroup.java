// Stand-in for the Easemob 2.x SDK: a group kept by EMGroupManager in this process.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private String groupId;
    private String groupName;
    private String description;
    private String owner;
    private boolean isPublic;
    private boolean membersOnly;
    private boolean allowInvites;
    private boolean msgBlocked;
    private int maxUsers;
    private int affiliationsCount;
    private long lastModifiedTime = System.currentTimeMillis();
    private List<String> members = new ArrayList<>();
    final List<String> blocked = new ArrayList<>();

    EMGroup(String groupId, String groupName, String description, String owner, boolean isPublic,
            boolean membersOnly, boolean allowInvites, int maxUsers) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.isPublic = isPublic;
        this.membersOnly = membersOnly;
        this.allowInvites = allowInvites;
        this.maxUsers = maxUsers;
        addMember(owner);
    }

    public synchronized void addMember(String username) {
        if (!members.contains(username)) members.add(username);
        affiliationsCount = members.size();
        lastModifiedTime = System.currentTimeMillis();
    }

    public synchronized void removeMember(String username) {
        members.remove(username);
        affiliationsCount = members.size();
        lastModifiedTime = System.currentTimeMillis();
    }

    public synchronized List<String> getMembers() { return new ArrayList<>(members); }

    public synchronized void setMembers(List<String> userNames) {
        members = new ArrayList<>(userNames);
        affiliationsCount = members.size();
    }

    public int getAffiliationsCount() { return affiliationsCount; }

    public void setAffiliationsCount(int affCount) { affiliationsCount = affCount; }

    public String getGroupId() { return groupId; }

    public void setGroupId(String groupId) { this.groupId = groupId; }

    public String getGroupName() { return groupName; }

    public void setGroupName(String groupName) { this.groupName = groupName; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getOwner() { return owner; }

    public void setOwner(String owner) { this.owner = owner; }

    public boolean isPublic() { return isPublic; }

    public void setPublic(boolean isPublic) { this.isPublic = isPublic; }

    public boolean isMembersOnly() { return membersOnly; }

    public boolean isAllowInvites() { return allowInvites; }

    public boolean getMsgBlocked() { return msgBlocked; }

    void setMsgBlocked(boolean blocked) { msgBlocked = blocked; }

    public int getMaxUsers() { return maxUsers; }

    public void setMaxUsers(int maxUsers) { this.maxUsers = maxUsers; }

    public long getLastModifiedTime() { return lastModifiedTime; }

    public void setLastModifiedTime(long time) { lastModifiedTime = time; }
}

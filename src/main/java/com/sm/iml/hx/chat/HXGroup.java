/*
 * Presents an SDK EMGroup through the IGroup type. Every getter and setter forwards to the wrapped
 * group, so changes made here land on that EMGroup itself rather than on a copy held here.
 * getGroup hands the raw object back for code that needs the SDK type.
 */
package com.sm.iml.hx.chat;

import com.easemob.chat.EMGroup;
import com.sm.lib.chat.IGroup;

import java.util.List;

class HXGroup extends IGroup {

	/**
	 * Set only by the constructor and never replaced; a null argument makes every forwarding
	 * method throw NullPointerException.
	 */
	private EMGroup emGroup;

	public HXGroup(EMGroup emGroup) {
		this.emGroup = emGroup;
	}

	/**
	 * HXGroupManager.createOrUpdateLocalGroup casts this result back to EMGroup, so it must stay
	 * the raw SDK group.
	 */
	@Override
	public Object getGroup() {
		return this.emGroup;
	}

	@Override
	public void addMember(String username) {
		this.emGroup.addMember(username);
	}

	@Override
	public int getAffiliationsCount() {
		return this.emGroup.getAffiliationsCount();
	}

	@Override
	public String getDescription() {
		return this.emGroup.getDescription();
	}

	@Override
	public String getGroupId() {
		return this.emGroup.getGroupId();
	}

	@Override
	public String getGroupName() {
		return this.emGroup.getGroupName();
	}

	@Override
	public long getLastModifiedTime() {
		return this.emGroup.getLastModifiedTime();
	}

	@Override
	public int getMaxUsers() {
		return this.emGroup.getMaxUsers();
	}

	@Override
	public List<String> getMembers() {
		// Returns the list the wrapped group gives, with no copy made here.
		return this.emGroup.getMembers();
	}

	@Override
	public boolean getMsgBlocked() {
		return this.emGroup.getMsgBlocked();
	}

	@Override
	public String getOwner() {
		return this.emGroup.getOwner();
	}

	@Override
	public boolean isAllowInvites() {
		return this.emGroup.isAllowInvites();
	}

	@Override
	public boolean isMembersOnly() {
		return this.emGroup.isMembersOnly();
	}

	@Override
	public boolean isPublic() {
		return this.emGroup.isPublic();
	}

	@Override
	public void removeMember(String username) {
		this.emGroup.removeMember(username);
	}

	@Override
	public void setAffiliationsCount(int affCount) {
		this.emGroup.setAffiliationsCount(affCount);
	}

	@Override
	public void setDescription(String description) {
		this.emGroup.setDescription(description);
	}

	@Override
	public void setGroupId(String groupId) {
		this.emGroup.setGroupId(groupId);
	}

	@Override
	public void setGroupName(String groupName) {
		this.emGroup.setGroupName(groupName);
	}

	@Override
	public void setLastModifiedTime(long lastModifiedTime) {
		this.emGroup.setLastModifiedTime(lastModifiedTime);
	}

	@Override
	public void setMaxUsers(int maxUsers) {
		this.emGroup.setMaxUsers(maxUsers);
	}

	@Override
	public void setMembers(List<String> userNames) {
		// The list is handed to the SDK group as given; later changes by the caller are not
		// guarded against here.
		this.emGroup.setMembers(userNames);
	}

	@Override
	public void setOwner(String owner) {
		this.emGroup.setOwner(owner);
	}

	@Override
	public void setPublic(boolean isPublic) {
		this.emGroup.setPublic(isPublic);
	}

	@Override
	public String toString() {
		return null;
	}
}

/*
 * Wraps an SDK EMGroupInfo, which HXGroupManager builds from public group listings. Id and name
 * reads and writes go to it, and getGroupInfo returns the raw object.
 */
package com.sm.iml.hx.chat;

import com.easemob.chat.EMGroupInfo;
import com.sm.lib.chat.IGroupInfo;

class HXGroupInfo extends IGroupInfo {
	
	private static final long serialVersionUID = 1L;
	
	private EMGroupInfo emGroupInfo;
	
	public HXGroupInfo(EMGroupInfo groupInfo){
		this.emGroupInfo = groupInfo;
	}

	@Override
	public Object getGroupInfo() {
		return emGroupInfo;
	}

	@Override
	public String getGroupId() {
		return emGroupInfo.getGroupId();
	}

	@Override
	public void setGroupId(String groupId) {
		emGroupInfo.setGroupId(groupId);
	}

	@Override
	public String getGroupName() {
		return emGroupInfo.getGroupName();
	}

	@Override
	public void setGroupName(String groupName) {
		emGroupInfo.setGroupName(groupName);
	}

}

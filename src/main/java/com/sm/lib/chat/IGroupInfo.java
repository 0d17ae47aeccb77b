/*
 * Serializable abstract holder for a public group's id and name, with getGroupInfo exposing the
 * backing object.
 */
package com.sm.lib.chat;

import java.io.Serializable;

public abstract class IGroupInfo implements Serializable{

	/**
	 * Fixed stream version for this class's part of any serialized subclass.
	 */
	private static final long serialVersionUID = 1L;

	public abstract Object getGroupInfo();

	/**
	 * 获取公开群ID
	 * 
	 * @return
	 */
	public abstract String getGroupId();

	/**
	 * 设置公开群ID
	 * 
	 * @param groupId
	 */
	public abstract void setGroupId(String groupId);

	/**
	 * 公开群名
	 * 
	 * @return
	 */
	public abstract String getGroupName();

	/**
	 * 设置公开群名
	 * 
	 * @param groupName
	 */
	public abstract void setGroupName(String groupName);
}

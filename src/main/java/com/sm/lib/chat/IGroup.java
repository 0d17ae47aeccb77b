package com.sm.lib.chat;

import java.util.List;

/**
 * Group model wrapping an underlying IM group object.
 */
public abstract class IGroup {

	/**
	 * Returns the wrapped group object from the underlying IM library.
	 */
	public abstract Object getGroup();

	/**
	 * Subclasses must supply their own text form.
	 */
	@Override
	public abstract String toString();

	/**
	 * 获取群组ID
	 * 
	 * @return
	 */
	public abstract String getGroupId();

	/**
	 * 设置群组ID
	 * 
	 * @param groupId
	 */
	public abstract void setGroupId(String groupId);

	/**
	 * 获取群主IMUsername
	 * 
	 * @return
	 */
	public abstract String getOwner();

	/**
	 * 设置群组名字
	 * 
	 * @param groupName
	 */
	public abstract void setGroupName(String groupName);

	/**
	 * 设置群主
	 * 
	 * @param owner
	 */
	public abstract void setOwner(String owner);

	/**
	 * 添加群成员
	 * 
	 * @param member
	 */
	public abstract void addMember(String member);

	/**
	 * 获取群成员
	 * 
	 * @return
	 */
	public abstract List<String> getMembers();

	/**
	 * 移除群成员
	 * 
	 * @param userName
	 */
	public abstract void removeMember(String userName);

	/**
	 * 设置群成员
	 * 
	 * @param members
	 */
	public abstract void setMembers(List<String> members);

	/**
	 * 是否是公有群
	 * 
	 * @return
	 */
	public abstract boolean isPublic();

	/**
	 * 设置是否为公有群
	 * 
	 * @param isPublic
	 */
	public abstract void setPublic(boolean isPublic);

	/**
	 * 是否允许成员邀请人
	 * 
	 * @return
	 */
	public abstract boolean isAllowInvites();

	/**
	 * 设置群最大成员数量
	 * 
	 * @param maxUsers
	 */
	public abstract void setMaxUsers(int maxUsers);

	/**
	 * 获取群最大成员数量
	 * 
	 * @return
	 */
	public abstract int getMaxUsers();

	/**
	 * 获取群内成员数量
	 * 
	 * @return
	 */
	public abstract int getAffiliationsCount();

	/**
	 * 设置群内成员数量
	 * 
	 * @param affiliationCount
	 */
	public abstract void setAffiliationsCount(int affiliationCount);

	/**
	 * 是否屏蔽群消息
	 * 
	 * @return
	 */
	public abstract boolean getMsgBlocked();

	/**
	 * 获取服务器上最后修改时间
	 * 
	 * @return
	 */
	public abstract long getLastModifiedTime();

	/**
	 * 设置最后更新时间
	 * 
	 * @param ctime
	 */
	public abstract void setLastModifiedTime(long ctime);

	/**
	 * 获取群描述
	 * 
	 * @return
	 */
	public abstract String getDescription();
	
	/**
	 * 设置群描述
	 * 
	 * @param description
	 */
	public abstract void setDescription(String description);

	/**
	 * 是否必须邀请入群
	 * 
	 * @return
	 */
	public abstract boolean isMembersOnly();

	/**
	 * 获取群名字
	 * 
	 * @return
	 */
	public abstract String getGroupName();
}

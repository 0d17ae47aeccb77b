package com.sm.lib.chat;

import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.listener.IGroupChangeListener;
import com.sm.lib.chat.listener.IValueCallBack;

import java.util.List;

/**
 * 群组管理类
 * 
 * 
 */
public abstract class IGroupManager {


	/**
	 * 获取所有群组
	 * 
	 * @return
	 */
	public abstract List<IGroup> getAllGroups();

	/**
	 * 加载所有groups
	 */
	public abstract void loadAllGroups();

	/**
	 * 
	 * 加载所有groups
	 * 
	 * @param callBack
	 */
	public abstract void loadAllGroups(ICallBack callBack);

	/**
	 * 从服务器获取自己加入的和群主是自己的群组列表
	 * 
	 * @return
	 */
	public abstract List<IGroup> getGroupsFromServer();

	/**
	 * 异步获取群组列表
	 * 
	 * @param callback
	 */
	public abstract void asyncGetGroupsFromServer(IValueCallBack<List<IGroup>> callback);

	/**
	 * 从服务器获取群详情
	 * 
	 * @param groupId
	 */
	public abstract IGroup getGroupFromServer(String groupId);

	/**
	 * 创建一个Private群
	 * 
	 * @param subject
	 *            - 群名字
	 * @param description
	 *            - 群描述
	 * @param members
	 *            - 需要邀请的成员
	 * @param allowInvites
	 *            - 是否允许邀请
	 * @param maxUsers
	 *            - 群成员最大数
	 * @return
	 * 
	 */
	public abstract IGroup createPrivateGroup(String subject, String description, String[] members, boolean allowInvites, int maxUsers);

	/**
	 * 创建一个Private群
	 * 
	 * @param subject
	 *            - 群组名字
	 * @param description
	 *            - 群组描述
	 * @param members
	 *            - 需要邀请的成员
	 * @return
	 * 
	 */
	public abstract IGroup createPrivateGroup(String subject, String description, String[] members);

	/**
	 * 创建一个Private群
	 * 
	 * @param subject
	 *            - 群名字
	 * @param description
	 *            - 群描述
	 * @param members
	 * @param allowInvites
	 *            - 是否允许邀请
	 * @return
	 * 
	 */
	public abstract IGroup createPrivateGroup(String subject, String description, String[] members, boolean allowInvites);

	/**
	 * 根据群ID获取群
	 * 
	 * @param groupId
	 * @return
	 */
	public abstract IGroup getGroup(String groupId);

	/**
	 * Same as createPrivateGroup but for public groups; maxNumber caps the member count.
	 */
	public abstract IGroup createPublicGroup(String subject, String description, String[] members, boolean allowInvites, int maxNumber);

	/**
	 * Without maxNumber, the member limit is left to the implementation.
	 */
	public abstract IGroup createPublicGroup(String subject, String description, String[] members, boolean allowInvites);

	/**
	 * 屏蔽群组消息
	 * 
	 * @param groupId
	 */
	public abstract void blockGroupMessage(String groupId);

	/**
	 * Reverses blockGroupMessage for the same group id.
	 */
	public abstract void unblockGroupMessage(String groupId);

	/**
	 * 获取所有的IM群公开群列表
	 * 
	 * @return
	 */
	public abstract List<IGroupInfo> getAllPublicGroupsFromServer();

	/**
	 * 异步获取所有的IM群公开群列表
	 * 
	 * @param callback
	 */
	public abstract void asyncGetAllPublicGroupsFromServer(IValueCallBack<List<IGroupInfo>> callback);

	/**
	 * 加入某个群聊
	 * 
	 * @param groupId
	 *            群组id
	 */
	public abstract void joinGroup(String groupId);

	/**
	 * 
	 * 退出群聊
	 * 
	 * @param groupId
	 */
	public abstract void exitFromGroup(String groupId);

	/***
	 * 向群组里添加人，把好友添加至群聊
	 */
	public abstract void addUsersToGroup(String groupId, String[] newmembers);

	/**
	 * 把人从群聊中删除出去
	 * 
	 * @param groupId
	 * @param username
	 */
	public abstract void removeUserFromGroup(String groupId, String username);

	/**
	 * 
	 * 描述： 接收入群申请
	 *
	 * @param groupId
	 * @param username
	 * @return void
	 */
	public abstract void acceptApplication(String groupId, String username);

	/**
	 * 设置接收群邀请自动进群
	 * 
	 * @param autoAccept
	 *            是否自动接收 （true：自动接收，false：需要用户手动接收）
	 */
	public abstract void setAutoAcceptInvitation(boolean autoAccept);

	/**
	 * 接收群邀请
	 * 
	 * @param groupId
	 */
	public abstract void acceptInvitation(String groupId);

	/**
	 * 
	 * 解散群聊
	 * 
	 * @param groupId
	 *            群聊id
	 * @return whether the server deleted the group
	 */
	public abstract boolean exitAndDeleteGroup(String groupId);

	/**
	 * 更改群组名字
	 * 
	 * @param groupId
	 * @param changedGroupName
	 */
	public abstract void changeGroupName(String groupId, String changedGroupName);

	/**
	 * 添加群变化监听器
	 * 
	 * @param listener
	 */
	public abstract void addGroupChangeListener(IGroupChangeListener listener);

	/**
	 * 移除群变化监听器
	 * 
	 * @param listener
	 */
	public abstract void removeGroupChangeListener(IGroupChangeListener listener);

	/**
	 * 
	 * 描述：拒绝入群申请<br>
	 * 
	 * 
	 * @Title: declineApplication
	 */
	public abstract void declineApplication(String groupId, String username, String reason);

	/***
	 * 申请加入公开群
	 */
	public abstract void applyJoinToGroup(String groupId, String reason);

	/***
	 * 邀请成员加入群组
	 */
	public abstract void inviteUser(String groupId, String[] newmembers, String reason);

	/**
	 * 
	 * 描述：本地创建或更新群聊
	 *
	 * @param group
	 * @return
	 */
	public abstract IGroup createOrUpdateLocalGroup(IGroup group);

	/**
	 * 
	 * 描述：本地数据库删除群聊
	 *
	 * @param groupId
	 * @return void
	 */
	public abstract void deleteLocalGroup(String groupId);

	/**
	 * 
	 * 描述：在黑名单群组的成员的消息是不会接收的 <br>
	 * 
	 * 
	 * @Title: blockUser
	 */
	public abstract void blockUser(String groupId, String username);

	/**
	 * 
	 * 描述：恢复群组中指定的群成员 <br>
	 * 
	 * 
	 * @Title: unblockUser
	 */
	public abstract void unblockUser(String groupId, String username);

	/**
	 * 
	 * 描述：获取群组的黑名单 <br>
	 * 
	 * @Title: getBlockedUsers
	 */
	public abstract List<String> getBlockedUsers(String groupId);
}

/*
 * Declares one conversation's message store. Messages are added, removed, looked up by id or by
 * position, paged in from the database, and counted by direction and by unread state; setGroup and
 * isGroup mark the conversation as group or single.
 */
package com.sm.lib.chat;

import java.util.List;

public interface IConversation {

	/**
	 * 获取此会话的用户名，在单聊里面，就是IMUserName；在群聊里面就是groupId。
	 * 
	 * @return
	 */
	public String getUserName();

	/**
	 * 获取最后一条消息
	 * 
	 * @return
	 */
	public IMessage getLastMessage();

	public void addMessage(IMessage message);

	/**
	 * Paging starts from a message id and a page size; the group variant takes a uuid instead.
	 */
	public List<IMessage> loadMoreMsgFromDB(String startMsgId, int pageSize);

	public void resetUnreadMsgCount();

	/**
	 * 是否为群聊会话
	 * 
	 * @return
	 */
	public boolean isGroup();

	public int getMsgCount();

	public void removeMessage(String sid);

	public List<IMessage> loadMoreGroupMsgFromDB(String uuid, int pageSize);

	public boolean isReceiveMessage();

	public IMessage getMessage(String id);

	public boolean isSendMessage();

	public int getMessagePosition(IMessage message);

	public int getReceiveMessageCount();

	public IMessage getMessage(int position);

	public void setGroup(boolean flag);

	public int getUnreadMsgCount();

	public void clear();

	public List<IMessage> getAllMessages();

	public int getSendMessageCount();
}

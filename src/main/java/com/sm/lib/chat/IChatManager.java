/*
 * Declares the main chat service. It keeps local conversations and their caches; saves, imports,
 * sends and fetches messages; and handles login, logout, registration and connection state. It
 * also exposes broadcast action names, voice calls, group invitations and the blacklist, and holds
 * the chat options and the encryption provider. Conversations and messages can be read as whole
 * collections, or one at a time by an index paired with a count method.
 */
package com.sm.lib.chat;

import android.content.Context;

import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.listener.ICallStateChangeListener;
import com.sm.lib.chat.listener.IConnectionListener;
import com.sm.lib.chat.listener.IContactListener;
import com.sm.lib.chat.listener.IGroupChangeListener;
import com.sm.lib.receiver.IChatReceiverManager;

import java.util.Hashtable;
import java.util.List;

public interface IChatManager {

	/**
	 * 获取所有已经保存在本地的会话列表，返回值为Hashtable<String,
	 * IConversation>：字符串为IMUserName，IConversation为在该会话中获取所有聊天记录的实线对象。
	 * 
	 * @return
	 */
	Hashtable<String, IConversation> getAllConversations();

	/**
	 * 获取群组会话列表，返回值为IConversation的List ：IConversation为在该会话中获取所有聊天记录的实线对象。
	 * 
	 * @return
	 */
	List<IConversation> getAllGroupConversations();

	/**
	 * 保存消息到本地数据库
	 * 
	 * @param message
	 */
	void saveMessage(IMessage message);
    
	/**
	 * 保存消息到本地数据库
	 * 
	 * @param message
	 */
	void saveMessage(IMessage message, boolean notify);

	/**
	 * 加载所有的cloud用户,即会话列表
	 * 
	 * @param callbacks
	 */
	void loadAllConversations(ICallBack callbacks);

	/**
	 * 加载所有的cloud用户,即会话列表
	 */
	void loadAllConversations();

	/**
	 * 获取会话Conversation,没有的话创建
	 * 
	 * @param username
	 *            对方用户名或者群聊的id
	 * @param group
	 *            本次会话是否为群聊
	 * @return
	 */
	IConversation getConversation(String username, boolean group);

	/**
	 * 获取会话列表中群聊类型的会话
	 * 
	 * @param index
	 *            群聊会话的位置
	 * @return
	 */
	IConversation getGroupConversation(int index);

	/**
	 * 获取会话列表中，群聊类型的总数
	 * 
	 * @return
	 */
	int getGroupConversationCount();

	/**
	 * 更新单聊会话列表到缓存
	 * 
	 */
	void updateCacheConversation();

	/**
	 * 更新群聊会话列表到缓存
	 * 
	 */
	void updateGroupConversation();

	/**
	 * 使所有聊天记录全部置为已读
	 */
	void resetAllUnreadMsgCount();

	/**
	 * 删除所有会话列表
	 * 
	 */
	void deleteAllConversation();

	/**
	 * 清空会话的所有Message
	 * 
	 * @param username
	 */
	boolean clearConversation(String username);

	/**
	 * 删除和某个user的会话
	 * 
	 * @param username
	 * @return 如果删除了this conversatuion已经存在的会话，则返回true；否则，返回false
	 */
	boolean deleteConversation(String username);

	/**
	 * 删除和某个user的会话
	 * 
	 * @param username
	 * @return
	 */
	boolean deleteConversation(String username, boolean isDeleteMessages);

	/**
	 * 获取所有的未读消息，以List<String>的方式
	 * 
	 * @return 返回值为未读消息所在Conversation的UserName
	 */
	List<String> getConversationsUnread();

	/**
	 * 迁移message到本地数据库
	 */
	String importMessage(IMessage message, boolean needChatIconUpdate);

	/**
	 * Unlike register, which takes a Context and reports through an ICallBack, this takes only the
	 * credentials and returns nothing.
	 */
	void createAccountOnServer(String IMUsername, String IMPwd);

	/**
	 * 更新某条消息在本地数据库的内容
	 * 
	 * @param message
	 * @return
	 */
	boolean updateMessageBody(IMessage message);

	/**
	 * 添加群变化监听器
	 * 
	 * @param listener
	 */
	void addGroupChangeListener(IGroupChangeListener listener);

	/**
	 * 接受入群邀请
	 * 
	 * @param groupId
	 */
	void acceptInvitation(String groupId);

	/**
	 * 拒绝入群邀请
	 * 
	 * @param groupId
	 */
	void refuseInvitation(String groupId);

	/**
	 * Paired with setChatOptions; IChatOptions.getChatOptions in turn exposes the underlying IM
	 * options as a plain Object.
	 */
	IChatOptions getChatOptions();

	void setChatOptions(IChatOptions options);

	/**
	 * 开始拨打音频(视频)接口
	 * 
	 * @param username
	 *            被叫方账号
	 */
	public void makeVoiceCall(String username);

	/**
	 * IContactManager declares a method with the same signature, so a contact listener can be set
	 * through either interface.
	 */
	public void setContactListener(IContactListener listener);

	/**
	 * 描述：通知sdk 应用已经启动
	 */
	void setAppInited();

	/**
	 * Takes only the id; the addUserToBlackList forms in IContactManager also take a both flag and
	 * either a callback or a thrown Exception.
	 */
	void addUserToBlacklist(String hxid);

	void asyncFetchMessage(IMessage message);

	/**
	 * Sending comes in three forms: with a callback, without one, and a group form that always
	 * takes a callback.
	 */
	void sendMessage(IMessage message,ICallBack callBack);

	void sendMessage(IMessage msg);

	void sendGroupMessage(IMessage message, ICallBack callBack);

	/**
	 * These getters return action names as strings, so receivers can register for offline,
	 * command, delivery-ack, contact-invite, new-message and call broadcasts without hard-coding
	 * the names.
	 */
	String getOfflineMessageBroadcastAction();

	String getCmdMessageBroadcastAction();

	String getDeliveryAckMessageBroadcastAction();

	String getContactInviteEventBroadcastAction();

	void addConnectionListener(IConnectionListener listener);

	String getNewMessageBroadcastAction();

	List<String> getContactUserNames();

	void onReconnectionSuccessful();

	String getIncomingVoiceCallBroadcastAction();

	String getCurrentUser();

	/**
	 * Looks up by name alone, without the group flag that the two-argument overload takes.
	 */
	IConversation getConversation(String userName);

	IMessage getMessage(String msgId);

	void notifyNewMessage(Context context, IMessage message, int from);

	void updateAllConversationsSendMessage();

	IConversation createConversation(String IMUserName);

	IConversation createConversation(String IMUserName, boolean group);

	/**
	 * Pairs with getConversationCount, so a caller iterates the index from 0 to count minus 1;
	 * getGroupConversation, getReceiveMessage and getSendMessage pair with their own count methods
	 * in the same way.
	 */
	IConversation getConversation(int index);

	int getConversationCount();

	void updateAllConversationsReceiveMessage();

	void updateAllConversationsMessage();

	IMessage getReceiveMessage(int index);

	IMessage getConversationsMessage(int index);

	IMessage getSendMessage(int index);

	int getReceiveMessageCount();

	int getSendMessageCount();

	String getNewsMessageBroadcastActionMessage();

	/**
	 * login needs a Context and reports through the callback; logout has a plain form and a form
	 * with a callback.
	 */
	void login(Context context, String imusername, String imPwd, ICallBack callback);

	void logout();

	/**
	 * 退出登录
	 * 
	 * @param callback
	 *            登出操作的结果回调
	 */
	void logout(ICallBack callback);

	/**
	 * 获取access token
	 * 
	 * @return
	 */
	String getAccessToken();

	/**
	 * 是否建立了和IM服务器的长连接
	 * 
	 * @return
	 */
	boolean isConnected();

	List<String> searchContact(String string, ICallBack callBack);

	void register(Context context, String imUserName, String imPwd, ICallBack callBack);

	void addVoiceCallStateChangeListener(ICallStateChangeListener listener);

	List<IMessage> getAllConversationsMessage();

	int getAllConversationsMessageCount();

	List<IMessage> getAllConversationsReceiveMessage();

	List<IMessage> getAllConversationsSendMessage();

	String getNewsMessageBroadcastActionId();

	String getNewsMessageBroadcastActionFrom();

	/**
	 * removeConnectionListener takes no argument although addConnectionListener takes one;
	 * likewise unregisterEventListener takes none while registerEventListener takes a callback.
	 */
	void removeConnectionListener();

	void unregisterEventListener();

	void registerEventListener(IChatReceiverManager.ChatMessageCallback chatMessageCallback);

	String getAckMessageBroadcastAction();

	/**
	 * The provider is an IEncryptProvider, whose encrypt and decrypt work on byte arrays with a
	 * string key.
	 */
	IEncryptProvider getEncryptProvider();

	void setEncryptProvider(IEncryptProvider encryptProvider);

	void ackMessageRead(String to, String msgId);

	int getUnreadMsgsCount();

	boolean updateCurrentUserNick(String nick);

	/**
	 * Call control: makeVoiceCall starts a call by the callee's name, and these three end, answer
	 * or reject a call without naming it.
	 */
	void endCall();

	void answerCall();

	void rejectCall();

	void setMessageListened(IMessage message);
    
    int getUnreadAddressCountTotal();
    
    void activityResumed();

}

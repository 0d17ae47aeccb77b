/*
 * Adapts the library's EMConversation to IConversation. Counts, removal, clearing and the group
 * flag are forwarded, and each returned EMMessage is wrapped in a new HXMessage. Incoming IMessage
 * arguments are cast back to HXMessage to reach the library message, so only HXMessage instances
 * may be passed in. The send and receive counts and the isSendMessage and isReceiveMessage checks
 * are computed here by walking getAllMessages and checking each message's direction.
 */
package com.sm.iml.hx.chat;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;

import java.util.ArrayList;
import java.util.List;

class HXConversation implements IConversation {

	private EMConversation conversation;//会话管理类
		
	public HXConversation(String userName) {
		// Gets the conversation for userName from EMChatManager; the two-argument form also passes
		// the group flag.
		conversation = EMChatManager.getInstance().getConversation(userName);
	}

	public HXConversation(String userName,boolean isGroup) {
		conversation = EMChatManager.getInstance().getConversation(userName,isGroup);
	}

	public HXConversation(EMConversation conversation) {
		this.conversation = conversation;
	}
	
	/**
	 * 加入一条消息
	 * @param message
	 */
	@Override
	public void addMessage(IMessage message) {
		// Throws ClassCastException for any IMessage that is not an HXMessage.
		HXMessage hxMessage = (HXMessage)message;
		conversation.addMessage(hxMessage.getMessage());
	}
	/**
	 * 获取未读的消息数 
	 */
	@Override
	public int getUnreadMsgCount() {
		return conversation.getUnreadMsgCount();
	}

	/**
	 * 将未读消息数设为0
	 */
	@Override
	public void resetUnreadMsgCount() {
		conversation.resetUnreadMsgCount();
	}

	/**
	 * 获取所有消息数
	 */
	@Override
	public int getMsgCount() {
		return conversation.getMsgCount();
	}
	@Override
	public IMessage getMessage(int position) {
		return new HXMessage(conversation.getMessage(position));
	}
	@Override
	public List<IMessage> loadMoreMsgFromDB(String startMsgId, int pagesize) {
		List<EMMessage> msgFromDB = conversation.loadMoreMsgFromDB(startMsgId, pagesize);
		List<IMessage> messages = new ArrayList<IMessage>();
		// Wraps the page in the order the library returns it; an empty page gives an empty list.
		for (EMMessage emMessage : msgFromDB) {
			messages.add(new HXMessage(emMessage));
		}
		return messages;
	}
	@Override
	public List<IMessage> loadMoreGroupMsgFromDB(String msgId, int pagesize) {
		List<EMMessage> msgFromDB = conversation.loadMoreGroupMsgFromDB(msgId, pagesize);
		List<IMessage> messages = new ArrayList<IMessage>();
		for (EMMessage emMessage : msgFromDB) {
			messages.add(new HXMessage(emMessage));
		}
		return messages;
	}
	@Override
	public IMessage getMessage(String msgId) {
		EMMessage emMessage = conversation.getMessage(msgId);
		// A missing id yields null rather than a wrapper, so callers can test the result.
		return emMessage == null ? null : new HXMessage(emMessage);
	}
	@Override
	public List<IMessage> getAllMessages() {
		List<EMMessage> msgFromDB = conversation.getAllMessages();
		List<IMessage> messages = new ArrayList<IMessage>();
		for (EMMessage emMessage : msgFromDB) {
			messages.add(new HXMessage(emMessage));
		}
		return messages;
	}
	@Override
	public int getMessagePosition(IMessage message) {
		HXMessage hxMessage = (HXMessage)message;
		return conversation.getMessagePosition(hxMessage.getMessage());
	}
	@Override
	public String getUserName() {
		return conversation.getUserName();
	}
	@Override
	public void removeMessage(String msgId) {
		conversation.removeMessage(msgId);
	}
	@Override
	public boolean isGroup() {
		return conversation.isGroup();
	}
	@Override
	public void setGroup(boolean isGroup) {
		conversation.setGroup(isGroup);
	}
	@Override
	public IMessage getLastMessage() {
		EMMessage emMessage = conversation.getLastMessage();
		return emMessage == null ? null : new HXMessage(emMessage);
	}
	@Override
	public void clear() {
		conversation.clear();
	}
	@Override
	public int getSendMessageCount() {
		// Builds a wrapper for every message on each call, so the cost grows with conversation
		// length; for directions SEND, RECEIVE, SEND this returns 2.
		List<IMessage> messages = getAllMessages();
		int count = 0;
		for (IMessage iMessage : messages) {
			if (iMessage.getDirect() == IMessage.Direct.SEND) {
				count ++;
			}
		}
		return count;
	}
	@Override
	public int getReceiveMessageCount() {
		List<IMessage> messages = getAllMessages();
		int count = 0;
		for (IMessage iMessage : messages) {
			if (iMessage.getDirect() == IMessage.Direct.RECEIVE) {
				count ++;
			}
		}
		return count;
	}
	@Override
	public boolean isReceiveMessage() {
		List<IMessage> messages = getAllMessages();
		int count = 0;
		for (IMessage iMessage : messages) {
			if (iMessage.getDirect() == IMessage.Direct.RECEIVE) {
				count ++;
				// count is at least 1 right after the increment, so this returns true at the first
				// received message. For SEND, RECEIVE, SEND it stops at the second message, and
				// with no received messages it returns false.
				if (count > 0) {
					return true;
				}
			}
		}
		return false;
	}
	@Override
	public boolean isSendMessage() {
		List<IMessage> messages = getAllMessages();
		int count = 0;
		for (IMessage iMessage : messages) {
			if (iMessage.getDirect() == IMessage.Direct.SEND) {
				count ++;
				// Returns early at the first sent message in the same way.
				if (count > 0) {
					return true;					
				}
			}
		}
		return false;
	}
}

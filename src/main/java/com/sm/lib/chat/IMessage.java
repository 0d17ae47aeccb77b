/*
 * Declares a chat message: sender and receiver ids, chat type, direction, status, time, one body,
 * and read, listened, acked and delivered flags. It also carries string, boolean and int extension
 * attributes, each readable with or without a default. The nested enums supply message kinds,
 * directions, chat types and send states, with numeric codes for kinds and chat types.
 */
package com.sm.lib.chat;

import com.sm.lib.chat.messagebody.IMessageBody;

/**
 * 消息实体类
 * 
 * 
 */
public interface IMessage {


	/**
	 * 设置消息的已听状态
	 */
	public void setListened(boolean isRead);

	/**
	 * 给消息设置扩展属性
	 * 
	 * @param key
	 *            扩展属性键
	 * @param value
	 *            扩展属性值
	 */
	void setAttribute(String key,
                                 String value);

	/**
	 * 给消息设置扩展属性
	 * 
	 * @param key
	 *            扩展属性键
	 * @param value
	 */
	void setAttribute(String key,
			boolean value);

	/**
	 * 获取字符串类型的扩展属性
	 * 
	 * @return
	 */
	public String getStringAttribute(String key,
			String defaultValue);

	/**
	 * 
	 * 描述：消息是否已被收听
	 * 
	 * @return
	 */
	public abstract boolean isListened();

	public String getTextMessageContent();

	public abstract boolean isUnread();

	/**
	 * 描述：获取消息状态，到都了服务器还是成功失败等
	 * 
	 * @return
	 */
	public abstract Status getStatus();

	/**
	 * 设置消息接收者ImId
	 * 
	 * @param toImId
	 *            接收者ImId
	 */
	public abstract void setTo(String toImId);

	public abstract int getIntAttribute(String key, int defaultValue);

	public abstract void setChatType(SMChatType chatType);

	public abstract boolean getBooleanAttribute(String key, boolean defaultValue);

	public abstract void setAttribute(String key, int value);

	public abstract String getTo();

	public abstract void setFrom(String from);

	/**
	 * The time comes in two forms: the long set by setMsgTime, and this form, which takes a format
	 * string and returns a String.
	 */
	public abstract String getMsgTime(String format);

	public abstract boolean isDelivered();

	public abstract void setDelivered(boolean isDelivered);

	/**
	 * 获取消息发送者imId
	 * 
	 * 
	 * @return 消息发送方imId
	 */
	public abstract String getFrom();

	public abstract SMChatType getChatType();

	public abstract void addBody(IMessageBody body);

	/**
	 * 描述：获取消息ID，获取消息的唯一标识
	 * 
	 * @return 消息唯一ID
	 */
	public abstract String getMsgId();

	public abstract Direct getDirect();

	public abstract String getStringAttribute(String key);

	public abstract boolean isAcked();

	public abstract int getProgress();
	
	public abstract void setMsgTime(long msgTime);
	
	public abstract long getMsgTime();

	public abstract void setReceipt(String receipt);
	
	public abstract void setUnread(boolean unread);
	
	public abstract IMessageBody getBody();
	
	public abstract int describeContents();

	public abstract void setAcked(boolean acked);

	public abstract void setMsgId(String msgId);

	public abstract boolean getBooleanAttribute(String key);

	public abstract int getIntAttribute(String key);

	public abstract MessageType getType();

	public abstract void setType(MessageType type);
	
	public abstract void setStatus(Status status);
	
	public enum MessageType {
		/**
		 * Codes come from the constructor, not the ordinal. VOICE to FILE give 1 to 5, matching
		 * their ordinals, but CMD has ordinal 6 and value 0, the same as TXT, so getValue cannot
		 * tell TXT from CMD.
		 */
		TXT(0), VOICE(1), IMAGE(2), VIDEO(3), LOCATION(4), FILE(5), CMD(0);

		private int type;

		private MessageType(int type) {
			this.type = type;
		}

		public int getValue() {
			return type;
		}
	}
	
	/**
	 * Returned by getDirect to tell received messages from sent ones.
	 */
	public enum Direct {
		RECEIVE, SEND
	}
	
	/**
	 * 描述：聊天类型
	 */
	public enum SMChatType {

		/***
		 * 单聊
		 */
		CHATTYPE_SINGLE(1),

		/***
		 * 群聊
		 */
		CHATTYPE_GROUP(2);

		private int chatType;

		/**
		 * Codes are 1 and 2 while ordinals are 0 and 1, so CHATTYPE_GROUP.getValue() is 2 but
		 * ordinal() is 1; code that stores one of these must read back the same one.
		 */
		private SMChatType(int chatType) {
			this.chatType = chatType;
		}

		public int getValue() {
			return chatType;
		}
	}
	
	public enum Status{
		//已创建
		CREATE,
		//发送失败
		FAIL,
		//正在发送
		INPROGRESS,
		//发送成功
		SUCCESS
	}
}

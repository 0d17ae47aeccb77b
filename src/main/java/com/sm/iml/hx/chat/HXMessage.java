/*
 * Adapts an SDK EMMessage to the library's IMessage interface and translates enum values in both
 * directions. Message type, chat type, direction and status are translated in hand-written
 * if-chains, and most other calls forward to the wrapped message. A cached messageType is kept
 * beside the message. It is set by the constructors and by setType, and getType returns it without
 * asking the SDK.
 */
package com.sm.iml.hx.chat;

import android.annotation.SuppressLint;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.messagebody.IMessageBody;

import java.text.SimpleDateFormat;
import java.util.Date;

class HXMessage implements IMessage {
	/**
	 * The wrapped SDK message that holds all state except the cached type.
	 */
	private EMMessage emMessage;
	/**
	 * Cached library type returned by getType. It can be null if the SDK type had no match.
	 */
	private MessageType messageType;

	@SuppressWarnings("deprecation")
	public HXMessage(MessageType type) {
		messageType = type;
		emMessage = EMMessage.createSendMessage(getHXMessageType(type));
	}

	@SuppressWarnings("deprecation")
	public HXMessage(EMMessage message) {
		emMessage = message;
		setMessageType(emMessage.getType());
	}

	/**
	 * Has a side effect: besides returning the SDK type, it stores type in messageType, which
	 * keeps the cache in step with setType. A type with no branch returns null.
	 */
	@SuppressWarnings("deprecation")
	private EMMessage.Type getHXMessageType(MessageType type) {
		EMMessage.Type hxType = null;
		messageType = type;
		if (type == MessageType.TXT) {
			hxType = EMMessage.Type.TXT;
		} else if (type == MessageType.IMAGE) {
			hxType = EMMessage.Type.IMAGE;
		} else if (type == MessageType.LOCATION) {
			hxType = EMMessage.Type.LOCATION;
		} else if (type == MessageType.FILE) {
			hxType = EMMessage.Type.FILE;
		} else if (type == MessageType.VIDEO) {
			hxType = EMMessage.Type.VIDEO;
		} else if (type == MessageType.VOICE) {
			hxType = EMMessage.Type.VOICE;
		} else if (type == MessageType.CMD) {
			hxType = EMMessage.Type.CMD;
		}
		return hxType;
	}

	@SuppressWarnings("deprecation")
	private void setMessageType(EMMessage.Type type) {
		if (type == EMMessage.Type.TXT) {
			messageType = MessageType.TXT;
		} else if (type == EMMessage.Type.IMAGE) {
			messageType = MessageType.IMAGE;
		} else if (type == EMMessage.Type.LOCATION) {
			messageType = MessageType.LOCATION;
		} else if (type == EMMessage.Type.FILE) {
			messageType = MessageType.FILE;
		} else if (type == EMMessage.Type.VIDEO) {
			messageType = MessageType.VIDEO;
		} else if (type == EMMessage.Type.VOICE) {
			messageType = MessageType.VOICE;
		} else if (type == EMMessage.Type.CMD) {
			messageType = MessageType.CMD;
		}
	}

	public EMMessage getMessage() {
		return emMessage;
	}

	@Override
	public MessageType getType() {
		return messageType;
	}

	@SuppressWarnings("deprecation")
	@Override
	public IMessageBody getBody() {
		IMessageBody messageBody = null;
		if (emMessage.getType() == EMMessage.Type.CMD) {
			messageBody = new HXCmdMessageBody((CmdMessageBody) emMessage
					.getBody());
		} else if (emMessage.getType() == EMMessage.Type.TXT) {
			messageBody = new HXTextMessageBody(
					(TextMessageBody) emMessage.getBody());
		} else if (emMessage.getType() == EMMessage.Type.VOICE) {
			messageBody = new HXVoiceMessageBody(
					(VoiceMessageBody) emMessage.getBody());
		} else if (emMessage.getType() == EMMessage.Type.IMAGE) {
			messageBody = new HXImageMessageBody(
					(ImageMessageBody) emMessage.getBody());
		} else if (emMessage.getType() == EMMessage.Type.FILE) {
			messageBody = new HXFileMessageBody(
					(FileMessageBody) emMessage.getBody());
		}
		return messageBody;
	}

	@Override
	public long getMsgTime() {
		return emMessage.getMsgTime();
	}

	@Override
	public void setMsgTime(long time) {
		emMessage.setMsgTime(time);

	}

	@Override
	public void addBody(IMessageBody body) {
		HXMessageBody hxMessageBody = (HXMessageBody) body;
		emMessage.addBody(hxMessageBody.getBody());
	}

	@Override
	public String getFrom() {
		return emMessage.getFrom();
	}

	@Override
	public void setFrom(String from) {
		emMessage.setFrom(from);
	}

	@Override
	public void setTo(String toId) {
		emMessage.setTo(toId);
	}

	@Override
	public String getTo() {
		return emMessage.getTo();
	}

	@Override
	public String getMsgId() {
		return emMessage.getMsgId();
	}

	@Override
	public void setMsgId(String id) {
		emMessage.setMsgId(id);
	}

	@Override
	public void setReceipt(String receipt) {
		emMessage.setReceipt(receipt);
	}

	@Override
	public void setAttribute(String name, boolean value) {
		emMessage.setAttribute(name, value);
	}

	@Override
	public void setAttribute(String name, int value) {
		emMessage.setAttribute(name, value);
	}

	@Override
	public void setAttribute(String name, String value) {
		emMessage.setAttribute(name, value);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean getBooleanAttribute(String name) {
		boolean flag = false;
		try {
			flag = emMessage.getBooleanAttribute(name);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		return flag;
	}

	@Override
	public boolean getBooleanAttribute(String name, boolean defaultVal) {
		return emMessage.getBooleanAttribute(name, defaultVal);
	}

	@Override
	public int getIntAttribute(String name, int defaultVal) {
		return emMessage.getIntAttribute(name, defaultVal);
	}

	@SuppressWarnings("deprecation")
	@Override
	public int getIntAttribute(String name) {
		int res = 0;
		try {
			res = emMessage.getIntAttribute(name);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public String getStringAttribute(String name) {
		// Returns null when the attribute is absent.
		return emMessage.getStringAttribute(name, null);
	}

	@Override
	public String getStringAttribute(String name, String defalutVal) {
		return emMessage.getStringAttribute(name, defalutVal);
	}

	@SuppressWarnings("deprecation")
	@Override
	public SMChatType getChatType() {
		SMChatType chatType = null;
		EMMessage.ChatType type = emMessage.getChatType();
		if (type == EMMessage.ChatType.Chat) {
			chatType = SMChatType.CHATTYPE_SINGLE;
		} else {
			chatType = SMChatType.CHATTYPE_GROUP;
		}
		return chatType;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setChatType(SMChatType smChatType) {
		if (smChatType == SMChatType.CHATTYPE_GROUP) {
			emMessage.setChatType(EMMessage.ChatType.GroupChat);
		} else {
			emMessage.setChatType(EMMessage.ChatType.Chat);
		}
	}

	@Override
	public int describeContents() {
		return emMessage.describeContents();
	}

	@Override
	public void setType(MessageType type) {
		EMMessage.Type hxType = getHXMessageType(type);
		emMessage.setType(hxType);
	}

	@Override
	public boolean isListened() {
		return emMessage.isListened();
	}

	@Override
	public void setListened(boolean isListened) {
		emMessage.setListened(isListened);
	}

	@Override
	public boolean isAcked() {
		return emMessage.isAcked();
	}

	@Override
	public void setAcked(boolean isAcked) {
		emMessage.setAcked(isAcked);
	}

	@Override
	public boolean isDelivered() {
		// Reads the SDK's public field directly rather than through a getter.
		return emMessage.isDelivered;
	}

	@Override
	public void setDelivered(boolean isDelivered) {
		emMessage.setDelivered(isDelivered);
	}

	@Override
	public boolean isUnread() {
		return emMessage.isUnread();
	}

	@Override
	public void setUnread(boolean isUnread) {
		emMessage.setUnread(isUnread);
	}

	@Override
	public void setStatus(Status status) {
		if (status == Status.CREATE) {
			emMessage.status = EMMessage.Status.CREATE;
		} else if (status == Status.FAIL) {
			emMessage.status = EMMessage.Status.FAIL;
		} else if (status == Status.INPROGRESS) {
			emMessage.status = EMMessage.Status.INPROGRESS;
		} else if (status == Status.SUCCESS) {
			emMessage.status = EMMessage.Status.SUCCESS;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public Direct getDirect() {
		// Any direction other than RECEIVE is reported as SEND.
		Direct direct = null;
		EMMessage.Direct rece = emMessage.direct;
		if (rece == EMMessage.Direct.RECEIVE) {
			direct = Direct.RECEIVE;
		} else {
			direct = Direct.SEND;
		}
		return direct;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public String getMsgTime(String formatTime) {
		SimpleDateFormat format = new SimpleDateFormat(formatTime);
		return format.format(new Date(getMsgTime()));
	}

	@Override
	public Status getStatus() {
		// Stays null if the SDK status matches none of the four values.
		Status status = null;
		if (emMessage.status == EMMessage.Status.CREATE) {
			status = Status.CREATE;
		} else if (emMessage.status == EMMessage.Status.FAIL) {
			status = Status.FAIL;
		} else if (emMessage.status == EMMessage.Status.INPROGRESS) {
			status = Status.INPROGRESS;
		} else if (emMessage.status == EMMessage.Status.SUCCESS) {
			status = Status.SUCCESS;
		}
		return status;
	}

	@SuppressWarnings("deprecation")
	@Override
	public String getTextMessageContent() {
		// Returns null unless the body is a TextMessageBody.
		String string = null;
		if (emMessage.getBody() instanceof TextMessageBody) {
			TextMessageBody body = (TextMessageBody) emMessage.getBody();
			string = body.getMessage();
		}
		return string;
	}

	@Override
	public int getProgress() {
		// Reads the SDK's public progress field directly.
		return emMessage.progress;
	}

}

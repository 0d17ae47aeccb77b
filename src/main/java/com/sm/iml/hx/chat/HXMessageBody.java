/*
 * Holds one raw SDK MessageBody and turns it into the matching typed library wrapper on request.
 * HXMessage.addBody takes the raw body back out through getBody.
 */
package com.sm.iml.hx.chat;

import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.sm.lib.chat.messagebody.IMessageBody;

class HXMessageBody implements IMessageBody {
	private MessageBody messageBody;

	public HXMessageBody(MessageBody messageBody) {
		this.messageBody = messageBody;
	}

	/**
	 * Picks the wrapper by runtime type. The FileMessageBody check comes last, so a body that also
	 * matches an earlier, more specific check gets that wrapper instead. Any other kind of body
	 * returns null.
	 */
	public IMessageBody getMessageBody() {
		IMessageBody imb = null;
		if (messageBody instanceof TextMessageBody) {
			imb = new HXTextMessageBody((TextMessageBody) messageBody);
		} else if (messageBody instanceof VoiceMessageBody) {
			imb = new HXVoiceMessageBody((VoiceMessageBody) messageBody);
		} else if (messageBody instanceof ImageMessageBody) {
			imb = new HXImageMessageBody((ImageMessageBody) messageBody);
		} else if (messageBody instanceof FileMessageBody) {
			imb = new HXFileMessageBody((FileMessageBody) messageBody);
		}
		return imb;
	}

	/**
	 * Returns the wrapped body itself, which HXMessage.addBody attaches to the SDK message.
	 */
	public MessageBody getBody() {
		return messageBody;
	}
}

/*
 * Wraps the SDK's TextMessageBody behind the library's AbsTextMessageBody and reads the text and
 * parcel data from the wrapped body.
 */
package com.sm.iml.hx.chat;

import android.os.Parcel;

import com.easemob.chat.TextMessageBody;
import com.sm.lib.chat.messagebody.AbsTextMessageBody;

class HXTextMessageBody extends AbsTextMessageBody {
	
	private TextMessageBody messageBody;
	
	public HXTextMessageBody(String msg) {
		super(msg);
		
		messageBody = new TextMessageBody(msg);
	}

	public HXTextMessageBody(TextMessageBody messageBody) {
		// The parent receives null, so the text is read only from the wrapped SDK body through
		// getMessage.
		super(null);
		this.messageBody = messageBody;
	}
	
	

	@Override
	public String getMessage() {

		return messageBody.getMessage();
	}

	@Override
	public int describeContents() {
		
		return messageBody.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel output comes entirely from the wrapped SDK body.
		messageBody.writeToParcel(dest, flags);
		
	}

	public TextMessageBody getMessageBody() {
		return messageBody;
	}
	
	

}

/*
 * Wraps a library CmdMessageBody as an AbsCmdMessageBody, reading the action from it and
 * delegating parceling to it.
 */
package com.sm.iml.hx.chat;

import android.os.Parcel;

import com.easemob.chat.CmdMessageBody;
import com.sm.lib.chat.messagebody.AbsCmdMessageBody;

class HXCmdMessageBody extends AbsCmdMessageBody {

	private CmdMessageBody messageBody;
	
	public HXCmdMessageBody(String action) {
		super(action);
		messageBody = new CmdMessageBody(action);
	}
	
	public HXCmdMessageBody(CmdMessageBody messageBody) {
		this.messageBody = messageBody;
	}
	
	public CmdMessageBody getMessageBody(){
		return messageBody;
	}

	/**
	 * Reads the action from the wrapped body, so it works the same for either constructor.
	 */
	@Override
	public String getAction() {
		return messageBody.action;
	}

	@Override
	public int describeContents() {
		return messageBody.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		messageBody.writeToParcel(dest, flags);
	}

}

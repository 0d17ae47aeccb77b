/*
 * Contract an adapter uses to rebind a message row, get its view and send its message.
 */
package com.sm.lib.ui;

import android.view.View;

import com.sm.lib.chat.IMessage;

public interface IMessageItem {
	public void refreshView(IMessage message, int position);

	public IMessage getMessage();
	public void setMessage(IMessage message);
	public View getView();
	public void sendMessage();

}

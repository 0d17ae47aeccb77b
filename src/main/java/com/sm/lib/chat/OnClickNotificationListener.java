package com.sm.lib.chat;

import android.content.Intent;

/**
 * Supplies the intent that is launched when a notification is tapped.
 */
public interface OnClickNotificationListener {

	/**
	 * register your intent that would be triggered after you click the notification
	 * @param message
	 * @return the intent for the click of notification
	 */
	public Intent onNotificationClick(IMessage message);
}

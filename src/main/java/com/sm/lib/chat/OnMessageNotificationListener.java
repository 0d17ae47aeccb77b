package com.sm.lib.chat;

/**
 * Customises the notification icon, title and text.
 */
public interface OnMessageNotificationListener {

	/**
	 * set the icon for notification
	 * @param message
	 * @return icon resource id
	 */
	public int onSetSmallIcon(IMessage message);

	public String onSetNotificationTitle(IMessage message);


	public String onNewMessageNotify(IMessage message);

	/**
	 * Called for the latest message, given the previous notification id and the number of
	 * notifications.
	 */
	public String onLatestMessageNotify(IMessage message, int preNotifyId, int notificationNum);

}

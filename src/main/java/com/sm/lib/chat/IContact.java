/*
 * Describes one contact: user name, nick, header, eid and unread count, with compare for ordering
 * and getContact exposing the underlying object. describeContents and writeToParcel match
 * Android's Parcelable methods, yet the interface does not extend Parcelable.
 */
package com.sm.lib.chat;

import android.os.Parcel;

public interface IContact {

	/**
	 * 获取IMUserName
	 * 
	 * @return
	 */
	public String getUsername();

	/**
	 * 设置IMUserName
	 * 
	 * @param username
	 */
	public void setUsername(String username);

	/**
	 * 获取Nick
	 * 
	 * @return
	 */
	public String getNick();

	/**
	 * 设置Nick
	 * 
	 * @param nick
	 */
	public void setNick(String nick);

	public String getHeader();

	public void setHeader(String header);

	public int compare(IContact another);

	public String getEid();

	public void setEid(String eid);

	public Object getContact();

	int getUnreadMsgCount();

	void setUnreadMsgCount(int count);

	public int describeContents();

	public void writeToParcel(Parcel dest, int flags);
}

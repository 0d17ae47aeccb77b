/*
 * Adapts a library EMContact to IContact. Username, nick, eid, comparison and parceling are
 * forwarded to the EMContact, while header and unread count are held only in this wrapper.
 */
package com.sm.iml.hx.chat;

import android.os.Parcel;

import com.easemob.chat.EMContact;
import com.sm.lib.chat.IContact;

class HXContact implements IContact{

	private EMContact emContact;
	/**
	 * Kept in this object only, so writeToParcel, which writes just the EMContact, includes
	 * neither this field nor unreadMsgCount.
	 */
	private String header;
	private int unreadMsgCount;

	public HXContact(String username) {
		emContact = new EMContact(username);
	}
	public HXContact(EMContact emContact) {
		this.emContact = emContact;
	}
	
	@Override
	public void setUsername(String username) {
		emContact.setUsername(username);
	}

	@Override
	public String getUsername() {
		return emContact.getUsername();
	}

	@Override
	public void setNick(String nick) {
		emContact.setNick(nick);
	}

	@Override
	public String getNick() {
		return emContact.getNick();
	}

	@Override
	public int compare(IContact other) {
		// other must wrap an EMContact, because the result of its getContact is cast to EMContact
		// before comparing.
		return emContact.compare((EMContact)other.getContact());
	}

	@Override
	public int describeContents() {
		return emContact.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		emContact.writeToParcel(dest, flags);
	}

	@Override
	public String getEid() {
		return emContact.getEid();
	}

	@Override
	public void setEid(String eid) {
		emContact.setEid(eid);
	}

	@Override
	public Object getContact() {
		return emContact;
	}

	@Override
	public String getHeader() {
		return header;
	}

	@Override
	public void setHeader(String header) {
		this.header = header;
	}

	@Override
	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	@Override
	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}


}

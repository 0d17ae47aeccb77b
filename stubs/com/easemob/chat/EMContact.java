// Stand-in for the Easemob 2.x SDK: a contact (user name, nickname, id).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class EMContact implements Parcelable {
    private String username;
    private String nick;
    private String eid;

    public EMContact(String username) {
        this.username = username;
        this.eid = username;
    }

    public String getUsername() { return username; }

    public void setUsername(String username) { this.username = username; }

    public String getNick() { return nick; }

    public void setNick(String nick) { this.nick = nick; }

    public String getEid() { return eid; }

    public void setEid(String eid) { this.eid = eid; }

    /** Orders contacts by user name. */
    public int compare(EMContact other) { return username.compareTo(other.username); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(nick);
        dest.writeString(eid);
    }
}

// Stand-in for the NetEase NIM SDK: one row of the recent-session list.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * In the NIM SDK this is an interface. Here it is a class, and its update copies the uuid and time
 * of the given message.
 */
public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private String recentMessageId;
    private long time;

    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getRecentMessageId() {
        return recentMessageId;
    }

    public long getTime() {
        return time;
    }

    /** Only the local account writes messages in this process, so nothing is ever unread. */
    public int getUnreadCount() {
        return 0;
    }

    public void update(IMMessage last) {
        recentMessageId = last.getUuid();
        time = last.getTime();
    }
}

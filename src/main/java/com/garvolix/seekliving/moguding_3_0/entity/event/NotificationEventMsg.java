/*
 * Event naming one item by dataid, with its read state and a tag. It is built either empty or with
 * all three values.
 */
package com.garvolix.seekliving.moguding_3_0.entity.event;

public class NotificationEventMsg {
    /**
     * Leaves dataid and tag null and isRead false.
     */
    public NotificationEventMsg() {
    }

    public NotificationEventMsg(String dataid, boolean isRead, String tag) {
        this.dataid = dataid;
        this.isRead = isRead;
        this.tag = tag;
    }

    private String dataid;
    private boolean isRead;
    private String tag;

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

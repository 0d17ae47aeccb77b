/*
 * Maps one team notice to a row of teamNotify_table through ORMLite: every field marked
 * @DatabaseField becomes a column, noticeID is the row key, and the Serializable marker lets a
 * whole notice travel in an Intent or Bundle. showDelete carries no annotation, so it is never
 * stored and is false again on every object loaded from the table.
 */
package com.garvolix.seekliving.db.team;

import com.garvolix.libs.db.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * A team notice, stored in the team notice table with its local read flag.
 */
@DatabaseTable(tableName = "teamNotify_table")
public class TeamNotifyModel extends BaseModel implements Serializable {
    /**
     * The primary key: ORMLite finds, updates and deletes a notice by this value, so two notices
     * with the same ID share one row.
     */
    @DatabaseField(id = true)
    private String noticeID;
    @DatabaseField
    private String noticeTitle;
    /** HTML text */
    @DatabaseField
    private String noticeContent;
    @DatabaseField
    private String publisher;
    @DatabaseField
    private String publishTime;
    /** "0" unread, "1" read; kept locally */
    @DatabaseField
    private String isRead;
    /** display only: the list shows the delete button */
    private boolean showDelete;

    public String getNoticeID() {
        return noticeID;
    }

    public void setNoticeID(String noticeID) {
        this.noticeID = noticeID;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    /**
     * publisher and publishTime have no setters; when a row is loaded, ORMLite writes these fields
     * directly.
     */
    public String getPublisher() {
        return publisher;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
}

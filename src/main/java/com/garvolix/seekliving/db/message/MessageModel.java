/*
 * ORMLite row for message_table holding one server notice: sender id, name and image, the related
 * item's id and name, title, content, notice type, creation time and an origin flag. The fields
 * are public and also have getters and setters, so code can reach them either way. noticeType and
 * type are separate: noticeType says what the notice is about, and type says which server list it
 * came from.
 */
package com.garvolix.seekliving.db.message;

import com.garvolix.libs.db.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * A notice or message from the server, kept in the message table (key: noticeID).
 */
@DatabaseTable(tableName = "message_table")
public class MessageModel extends BaseModel implements Serializable {
    /**
     * noticeID is the primary key, so the table holds at most one row per notice id.
     */
    @DatabaseField(id = true)
    public String noticeID;
    @DatabaseField
    public String fromUserID;
    @DatabaseField
    public String fromUserName;
    @DatabaseField
    public String fromUserImageUrl;
    /** id of the job show / team the notice is about */
    @DatabaseField
    public String relativeID;
    @DatabaseField
    public String relativeName;
    @DatabaseField
    public String noticeTitle;
    @DatabaseField
    public String noticeContent;
    /** a MessageType value */
    @DatabaseField
    public String noticeType;
    /**
     * Kept as the server's text and not parsed here, so ordering by it compares strings.
     */
    @DatabaseField
    public String createOn;
    /** 0 = from the server's notice list (shown as to-dos), 1 = from its message list (shown as notices) */
    @DatabaseField
    public int type;

    public String getNoticeID() {
        return noticeID;
    }

    public void setNoticeID(String noticeID) {
        this.noticeID = noticeID;
    }

    public String getFromUserID() {
        return fromUserID;
    }

    public void setFromUserID(String fromUserID) {
        this.fromUserID = fromUserID;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserImageUrl() {
        return fromUserImageUrl;
    }

    public void setFromUserImageUrl(String fromUserImageUrl) {
        this.fromUserImageUrl = fromUserImageUrl;
    }

    public String getRelativeID() {
        return relativeID;
    }

    public void setRelativeID(String relativeID) {
        this.relativeID = relativeID;
    }

    public String getRelativeName() {
        return relativeName;
    }

    public void setRelativeName(String relativeName) {
        this.relativeName = relativeName;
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

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getCreateOn() {
        return createOn;
    }

    public void setCreateOn(String createOn) {
        this.createOn = createOn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // Values other than 0 and 1 are stored unchanged.
        this.type = type;
    }

}

/*
 * Holds ten read-only Strings for one notice. Values arrive only through deserialization because
 * there are no setters. noticeType carries a type code, and createOn carries a time as text; this
 * class parses neither.
 */
package com.garvolix.seekliving.network.http.base;

/**
 * A notice or message as the 1.x server sends it.
 */
public class HttpMessageModel {
    private String noticeID;
    private String fromUserID;
    private String fromUserName;
    private String fromUserImageUrl;
    /**
     * relativeID and relativeName are independent fields, so either can be null while the other is
     * set.
     */
    private String relativeID;
    private String relativeName;
    private String noticeTitle;
    private String noticeContent;
    /** a MessageType value */
    private String noticeType;
    /**
     * Kept as the server's text, so sorting by it is plain text ordering unless a caller parses it
     * first.
     */
    private String createOn;

    public String getNoticeID() {
        return noticeID;
    }

    public String getFromUserID() {
        return fromUserID;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromUserImageUrl() {
        return fromUserImageUrl;
    }

    public String getRelativeID() {
        return relativeID;
    }

    public String getRelativeName() {
        return relativeName;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getCreateOn() {
        return createOn;
    }
}

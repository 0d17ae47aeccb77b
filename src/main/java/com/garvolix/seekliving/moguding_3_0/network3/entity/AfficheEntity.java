/*
 * Read-only notice record; it is Serializable and holds only plain values.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.io.Serializable;

/** A notice (affiche) of the internship: title, content type, end time, whether overdue and read status. */
public class AfficheEntity implements Serializable {
    private String recordId;
    private String title;
    /**
     * contentType holds the code and contentTypeStr its text; nothing here keeps the two in step.
     */
    private Integer contentType;
    private String contentTypeStr;
    private String status;
    private String endTime;
    /**
     * Integer, so it may be null; unboxing it without a check throws NullPointerException.
     */
    private Integer overdue;

    public String getRecordId() { return recordId; }
    public String getTitle() { return title; }
    public Integer getContentType() { return contentType; }
    public String getContentTypeStr() { return contentTypeStr; }
    public String getStatus() { return status; }
    public String getEndTime() { return endTime; }
    public Integer getOverdue() { return overdue; }
}

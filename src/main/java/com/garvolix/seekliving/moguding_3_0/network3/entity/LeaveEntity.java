/*
 * Holds one leave application with every value as a String, including days and times, so any
 * arithmetic or date handling must parse them first. It is Serializable, so it can travel whole in
 * an Android Bundle or an object stream. state is its only mutable field, which lets a screen
 * record an approval result on the same object.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.io.Serializable;

/** A leave application (student, period, type, reason, attachments, approval state "0" pending / "1" passed / "2" rejected). */
public class LeaveEntity implements Serializable {
    private String leaveId;
    private String userId;
    private String username;
    private String headImg;
    private String studentNumber;
    private String className;
    private String type;
    private String startTime;
    private String endTime;
    /**
     * Day count as text; passing an empty or non-numeric value to a numeric parser throws
     * NumberFormatException.
     */
    private String days;
    private String reason;
    private String attachments;
    private String state;
    private String createTime;
    private String modifiedTime;

    public String getLeaveId() { return leaveId; }
    public String getUserId() { return userId; }
    public String getUsername() { return username; }
    public String getHeadImg() { return headImg; }
    public String getStudentNumber() { return studentNumber; }
    public String getClassName() { return className; }
    public String getType() { return type; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public String getDays() { return days; }
    public String getReason() { return reason; }
    public String getAttachments() { return attachments; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getCreateTime() { return createTime; }
    public String getModifiedTime() { return modifiedTime; }
}

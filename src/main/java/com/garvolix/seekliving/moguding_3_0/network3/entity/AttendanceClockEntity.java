/*
 * One attendance clock record: who clocked, when, and where, with latitude, longitude and address
 * kept as strings. It also holds type and state, and attachments as a single string. Everything is
 * read-only except check.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.io.Serializable;

public class AttendanceClockEntity implements Serializable {
    private String userId;
    private String attendanceId;
    private String description;
    private String attachments;
    /**
     * Coordinates are strings, so callers parse them before any math; a null or malformed value
     * fails at that parse.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String type;
    private String state;
    private String headImg;
    private String username;
    /**
     * attendenceTime is spelled this way in its getter too; createTime is a separate field.
     */
    private String attendenceTime;
    private String studentNumber;
    private String createTime;
    private String province;
    private String city;
    /**
     * Defaults to false and is the only field with a setter.
     */
    private boolean check;
    public String getUserId() { return userId; }
    public String getAttendanceId() { return attendanceId; }
    public String getDescription() { return description; }
    public String getAttachments() { return attachments; }
    public String getLatitude() { return latitude; }
    public String getLongitude() { return longitude; }
    public String getAddress() { return address; }
    public String getType() { return type; }
    public String getState() { return state; }
    public String getHeadImg() { return headImg; }
    public String getUsername() { return username; }
    public String getAttendenceTime() { return attendenceTime; }
    public String getStudentNumber() { return studentNumber; }
    public String getCreateTime() { return createTime; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}

/*
 * A replacement attendance entry: id, creation time, address, type, description and username, all
 * strings. It has only getters; nothing in the class assigns the fields.
 */
package com.garvolix.seekliving.moguding_3_0.model;

public class AttendenceReplaceModel {
    private String attendanceId;
    private String createTime;
    private String address;
    private String type;
    private String description;
    private String username;
    public String getAttendanceId() { return attendanceId; }
    public String getCreateTime() { return createTime; }
    public String getAddress() { return address; }
    public String getType() { return type; }
    public String getDescription() { return description; }
    public String getUsername() { return username; }
}

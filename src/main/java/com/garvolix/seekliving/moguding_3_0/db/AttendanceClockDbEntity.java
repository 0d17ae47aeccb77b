/*
 * Maps one row of the xUtils table attendance_sign_data: a clock-in record with its time,
 * coordinates, place, device, attachments and state, all held as strings. The string id is the
 * primary key, so saving another record with the same id targets that row. Several columns, such
 * as createBy, country and planId, have setters but no getters here.
 */
package com.garvolix.seekliving.moguding_3_0.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "attendance_sign_data")
public class AttendanceClockDbEntity {
    /**
     * Because the key is a String, it is not an auto-increment id, so setId must supply it before
     * saving.
     */
    @Column(name = "id", isId = true)
    private String id;
    @Column(name = "attendanceId")
    private String attendanceId;
    @Column(name = "userId")
    private String userId;
    @Column(name = "memberId")
    private String memberId;
    @Column(name = "createBy")
    private String createBy;
    @Column(name = "createTime")
    private String createTime;
    /**
     * The field and column keep the spelling attendenceTime, unlike attendanceId and
     * attendanceType, and queries must use it as written.
     */
    @Column(name = "attendenceTime")
    private String attendenceTime;
    @Column(name = "dateYmd")
    private String dateYmd;
    /**
     * Coordinates are stored as text, so a numeric comparison or range check needs them converted
     * first.
     */
    @Column(name = "longitude")
    private String longitude;
    @Column(name = "latitude")
    private String latitude;
    @Column(name = "country")
    private String country;
    @Column(name = "province")
    private String province;
    @Column(name = "city")
    private String city;
    @Column(name = "device")
    private String device;
    @Column(name = "address")
    private String address;
    @Column(name = "type")
    private String type;
    @Column(name = "planId")
    private String planId;
    /**
     * attachments is a single string column, so whoever calls setAttachments must encode a list of
     * files into one string.
     */
    @Column(name = "attachments")
    private String attachments;
    @Column(name = "state")
    private String state;
    @Column(name = "description")
    private String description;
    @Column(name = "attendanceType")
    private String attendanceType;
    /**
     * Integer rather than int, so an unset flag stays null and distinct from 0; check for null
     * before unboxing.
     */
    @Column(name = "syncFlag")
    private Integer syncFlag;
    /**
     * headImg and username have no setters here, so on a record built in code they stay null.
     */
    @Column(name = "headImg")
    private String headImg;
    @Column(name = "username")
    private String username;
    public void setId(String id) { this.id = id; }
    public String getAttendanceId() { return attendanceId; }
    public void setAttendanceId(String attendanceId) { this.attendanceId = attendanceId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getMemberId() { return memberId; }
    public void setMemberId(String memberId) { this.memberId = memberId; }
    public void setCreateBy(String createBy) { this.createBy = createBy; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getAttendenceTime() { return attendenceTime; }
    public void setAttendenceTime(String attendenceTime) { this.attendenceTime = attendenceTime; }
    public String getDateYmd() { return dateYmd; }
    public void setDateYmd(String dateYmd) { this.dateYmd = dateYmd; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setCountry(String country) { this.country = country; }
    public void setProvince(String province) { this.province = province; }
    public void setCity(String city) { this.city = city; }
    public void setDevice(String device) { this.device = device; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public void setPlanId(String planId) { this.planId = planId; }
    public String getAttachments() { return attachments; }
    public void setAttachments(String attachments) { this.attachments = attachments; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAttendanceType() { return attendanceType; }
    public void setAttendanceType(String attendanceType) { this.attendanceType = attendanceType; }
    public void setSyncFlag(Integer syncFlag) { this.syncFlag = syncFlag; }
    public String getHeadImg() { return headImg; }
    public String getUsername() { return username; }
}

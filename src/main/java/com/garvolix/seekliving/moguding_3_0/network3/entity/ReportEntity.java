/*
 * Holds one report record of any kind with its text, media, location, period, counters, review
 * state, score and the student's organization details. Nearly every value is a String, including
 * coordinates, counts and times, so arithmetic or ordering needs parsing first. reportType is a
 * String rather than a ReportTypeEnum, so it has to be compared by equals against the enum's
 * getType text. It is Serializable, so a whole report can be stored in a Bundle or an Intent
 * extra.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportEntity implements Serializable {
    private String createTime;
    private String state;
    private String title;
    /**
     * videoUrl, the attachments string, attachmentList and imageList are four separate fields.
     * Setting one never updates another, so code that edits media must set each field it relies
     * on.
     */
    private String videoUrl;
    private String attachments;
    private String reportId;
    private String reportType;
    /**
     * Coordinates stay as text: Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on empty or non-numeric text, so guard before parsing.
     */
    private String latitude;
    private String longitude;
    private String yearmonth;
    /**
     * Counters are strings, so adding one means parse, increment and store back: "4" through
     * Integer.parseInt gives 4, plus one is 5, and setSupportNum(String.valueOf(5)) stores "5".
     */
    private String commentNum;
    private String supportNum;
    /**
     * Period values are kept as given; nothing ties weeks to startTime and endTime or keeps start
     * before end.
     */
    private String weeks;
    private String startTime;
    private String endTime;
    private String username;
    private String userId;
    private String depName;
    private String createBy;
    /**
     * reject has a getter but no setter, so its value can only come in through reflection-based
     * filling.
     */
    private String reject;
    private String content;
    private String address;
    private String headImg;
    private String isFine;
    private String classId;
    /**
     * Boxed Integer: null when unscored, and auto-unboxing it into an int throws
     * NullPointerException.
     */
    private Integer score;
    private ArrayList<AttachmentsEntity> attachmentList;
    /**
     * From studentId on, together with classId and imageList, fields have setters but no getters
     * here. Their values leave the object only through serialization or reflection.
     */
    private String studentId;
    private String schoolId;
    private String planId;
    private String applyId;
    private String applyName;
    private String studentNumber;
    private String depId;
    private String teaId;
    private String majorId;
    private String majorName;
    private String className;
    private String scoreLevel;
    private ArrayList<AttachmentsEntity> imageList;
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getAttachments() { return attachments; }
    public void setAttachments(String attachments) { this.attachments = attachments; }
    public String getReportId() { return reportId; }
    public void setReportId(String reportId) { this.reportId = reportId; }
    public String getReportType() { return reportType; }
    public void setReportType(String reportType) { this.reportType = reportType; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getYearmonth() { return yearmonth; }
    public void setYearmonth(String yearmonth) { this.yearmonth = yearmonth; }
    public String getCommentNum() { return commentNum; }
    public void setCommentNum(String commentNum) { this.commentNum = commentNum; }
    public String getSupportNum() { return supportNum; }
    public void setSupportNum(String supportNum) { this.supportNum = supportNum; }
    public String getWeeks() { return weeks; }
    public void setWeeks(String weeks) { this.weeks = weeks; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getDepName() { return depName; }
    public void setDepName(String depName) { this.depName = depName; }
    public String getCreateBy() { return createBy; }
    public void setCreateBy(String createBy) { this.createBy = createBy; }
    public String getReject() { return reject; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getHeadImg() { return headImg; }
    public void setHeadImg(String headImg) { this.headImg = headImg; }
    public String getIsFine() { return isFine; }
    public void setIsFine(String isFine) { this.isFine = isFine; }
    public void setClassId(String classId) { this.classId = classId; }
    public Integer getScore() { return score; }
    public void setScore(Integer score) { this.score = score; }
    public ArrayList<AttachmentsEntity> getAttachmentList() { return attachmentList; }
    public void setAttachmentList(ArrayList<AttachmentsEntity> attachmentList) { this.attachmentList = attachmentList; }
    public void setStudentId(String studentId) { this.studentId = studentId; }
    public void setSchoolId(String schoolId) { this.schoolId = schoolId; }
    public void setPlanId(String planId) { this.planId = planId; }
    public void setApplyId(String applyId) { this.applyId = applyId; }
    public void setApplyName(String applyName) { this.applyName = applyName; }
    public void setStudentNumber(String studentNumber) { this.studentNumber = studentNumber; }
    public void setDepId(String depId) { this.depId = depId; }
    public void setTeaId(String teaId) { this.teaId = teaId; }
    public void setMajorId(String majorId) { this.majorId = majorId; }
    public void setMajorName(String majorName) { this.majorName = majorName; }
    public void setClassName(String className) { this.className = className; }
    public void setScoreLevel(String scoreLevel) { this.scoreLevel = scoreLevel; }
    public void setImageList(ArrayList<AttachmentsEntity> imageList) { this.imageList = imageList; }
}

/*
 * Carries one student's grading sheet for an appraisal item: the top-level points and total score,
 * the student and plan details, the teacher's name, phone and comment, and two image collections.
 * ScoreSchoolTeacherActivity reads the teacher name and phone from it. After auto scoring, that
 * activity swaps in the server's point list through setOnePoints, so this object is the state
 * shared between the form and the scoring call.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.util.ArrayList;

public class GradeScoreEntity {
    /**
     * Replaced wholesale by setOnePoints, so a caller still holding the old list does not see the
     * new points.
     */
    private ArrayList<GradeOnePointEntity> onePoints;
    /**
     * Boxed Float, null until a total is filled or set.
     */
    private Float score;
    private String roundSummaryContent;
    private String username;
    private String studentNumber;
    private String className;
    private String planName;
    private String type;
    private String teacherName;
    private String teacherPhone;
    private String comment;
    /**
     * The two image collections use different shapes: imageList holds AttachmentsEntity items
     * directly, while imageListIdentify wraps ImageEntity items inside an IamgeIdentifyEntity.
     */
    private ArrayList<AttachmentsEntity> imageList;
    private IamgeIdentifyEntity imageListIdentify;
    /**
     * These three ids are written through setters, and the class declares no getter for them.
     */
    private String appraiseItemId;
    private String jobId;
    private String jobRoundId;
    public ArrayList<GradeOnePointEntity> getOnePoints() { return onePoints; }
    public void setOnePoints(ArrayList<GradeOnePointEntity> onePoints) { this.onePoints = onePoints; }
    public Float getScore() { return score; }
    public void setScore(Float score) { this.score = score; }
    public String getRoundSummaryContent() { return roundSummaryContent; }
    public String getUsername() { return username; }
    public String getStudentNumber() { return studentNumber; }
    public String getClassName() { return className; }
    public String getPlanName() { return planName; }
    public String getType() { return type; }
    public String getTeacherName() { return teacherName; }
    public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
    public String getTeacherPhone() { return teacherPhone; }
    public void setTeacherPhone(String teacherPhone) { this.teacherPhone = teacherPhone; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public ArrayList<AttachmentsEntity> getImageList() { return imageList; }
    public void setImageList(ArrayList<AttachmentsEntity> imageList) { this.imageList = imageList; }
    public IamgeIdentifyEntity getImageListIdentify() { return imageListIdentify; }
    public void setImageListIdentify(IamgeIdentifyEntity imageListIdentify) { this.imageListIdentify = imageListIdentify; }
    public void setAppraiseItemId(String appraiseItemId) { this.appraiseItemId = appraiseItemId; }
    public void setJobId(String jobId) { this.jobId = jobId; }
    public void setJobRoundId(String jobRoundId) { this.jobRoundId = jobRoundId; }
}

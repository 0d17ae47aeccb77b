/*
 * Read-only holder of one job fair, with getters only and no constructor or setters, so each field
 * keeps its Java default until filled from outside. Those defaults carry meaning: an unset
 * isOnline of 0 reads as online, and an unset stuState of 0 reads as not signed up. Unset counts
 * read as 0 and unset strings as null.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity;

/**
 * A job fair (double-selection meeting): topic, start / end time ("yyyy-MM-dd HH:mm:ss"), online
 * flag (0 online, 1 on site at place), whether the student signed up (stuState, 0 = no) and the
 * numbers of companies and students taking part; meetingId and originator (the service holding it)
 * name it for the fair's own screen.
 */
public class MoguMeetingEntity {
    private String meetingId;
    private int originator;
    private String meetingTopic;
    private String startTime;
    private String endTime;
    private int isOnline;
    private String place;
    private int stuState;
    private int companyCount;
    private int studentCount;

    public String getMeetingId() { return meetingId; }
    public int getOriginator() { return originator; }
    public String getMeetingTopic() { return meetingTopic; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public int getIsOnline() { return isOnline; }
    public String getPlace() { return place; }
    public int getStuState() { return stuState; }
    public int getCompanyCount() { return companyCount; }
    public int getStudentCount() { return studentCount; }
}

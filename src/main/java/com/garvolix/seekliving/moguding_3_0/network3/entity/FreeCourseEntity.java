/*
 * Read-only holder whose six string fields can only be filled by reflection, because the class
 * declares neither setters nor a constructor that takes values.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

/**
 * A free course of the study list: cover picture, name, main teacher, source channel and open
 * time range.
 */
public class FreeCourseEntity {
    private String coverUrl;
    private String courseName;
    private String mainTeacher;
    private String channelFrom;
    /**
     * Begin and end times stay raw strings; nothing here parses them or checks that begin comes
     * before end.
     */
    private String beginTime;
    private String endTime;

    public String getCoverUrl() { return coverUrl; }
    public String getCourseName() { return courseName; }
    public String getMainTeacher() { return mainTeacher; }
    public String getChannelFrom() { return channelFrom; }
    public String getBeginTime() { return beginTime; }
    public String getEndTime() { return endTime; }
}

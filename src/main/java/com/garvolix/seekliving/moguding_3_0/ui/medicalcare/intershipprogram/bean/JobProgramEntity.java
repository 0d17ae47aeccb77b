/*
 * Plain data holder for one programme task in one office and job. It carries times, teacher and
 * contact details, the company, linking ids and some counters, and has no logic.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.bean;

import java.io.Serializable;

/**
 * Being Serializable, a whole instance can travel in a Bundle or Intent extra.
 */
public class JobProgramEntity implements Serializable {
    private String officeName;
    private String taskName;
    private String startTime;
    private String endTime;
    private String teacher;
    private String content;
    private String taskId;
    private String phone;
    private String teacherPost;
    private String companyName;
    /**
     * The plan, job, job round and task ids tie the task to its plan and rotation. All except
     * jobTaskId can be set here.
     */
    private String planId;
    private String jobId;
    private String jobRoundId;
    /**
     * The job name and job task id have getters only, so nothing in this class changes them after
     * they are filled.
     */
    private String jobName;
    private String jobTaskId;
    /**
     * The star count, outline flag and times are ints, so each reads 0 when never set.
     */
    private int starNum;
    private int isOutlineDemand;
    private int times;
    public String getOfficeName() { return officeName; }
    public void setOfficeName(String officeName) { this.officeName = officeName; }
    public String getTaskName() { return taskName; }
    public void setTaskName(String taskName) { this.taskName = taskName; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getTeacher() { return teacher; }
    public void setTeacher(String teacher) { this.teacher = teacher; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTaskId() { return taskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getTeacherPost() { return teacherPost; }
    public void setTeacherPost(String teacherPost) { this.teacherPost = teacherPost; }
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getPlanId() { return planId; }
    public void setPlanId(String planId) { this.planId = planId; }
    public String getJobId() { return jobId; }
    public void setJobId(String jobId) { this.jobId = jobId; }
    public String getJobRoundId() { return jobRoundId; }
    public void setJobRoundId(String jobRoundId) { this.jobRoundId = jobRoundId; }
    public String getJobName() { return jobName; }
    public String getJobTaskId() { return jobTaskId; }
    public int getStarNum() { return starNum; }
    public void setStarNum(int starNum) { this.starNum = starNum; }
    public int getIsOutlineDemand() { return isOutlineDemand; }
    public void setIsOutlineDemand(int isOutlineDemand) { this.isOutlineDemand = isOutlineDemand; }
    public int getTimes() { return times; }
    public void setTimes(int times) { this.times = times; }
}

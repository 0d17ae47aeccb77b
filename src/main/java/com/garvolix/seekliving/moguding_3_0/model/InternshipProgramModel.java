/*
 * An internship program record with company, dates, job, office, task name and content, teacher,
 * phone and a starNum rating, all read-only.
 */
package com.garvolix.seekliving.moguding_3_0.model;

public class InternshipProgramModel {
    private String companyName;
    private String companyLogo;
    private String startTime;
    private String endTime;
    private String jobName;
    private String officeName;
    private String taskName;
    private String content;
    private String teacher;
    private String phone;
    /**
     * A float, so a half value such as 3.5 is kept; it stays 0 when nothing sets it.
     */
    private float starNum;
    public String getCompanyName() { return companyName; }
    public String getCompanyLogo() { return companyLogo; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public String getJobName() { return jobName; }
    public String getOfficeName() { return officeName; }
    public String getTaskName() { return taskName; }
    public String getContent() { return content; }
    public String getTeacher() { return teacher; }
    public String getPhone() { return phone; }
    public float getStarNum() { return starNum; }
}

/*
 * Holds the details of one internship task as read-only strings: company, job and task names,
 * teacher, start and end times, phone, content and auditor.
 */
package com.garvolix.seekliving.ui.internship.entity;

import java.io.Serializable;

/**
 * Serializable, so an instance can travel whole through Java serialization. With no setters and no
 * constructor, only deserialization or reflection can fill its fields.
 */
public class TaskInfoEntity implements Serializable {
    private String companyName;
    private String jobName;
    private String taskName;
    private String teacher;
    private String startTime;
    private String endTime;
    private String phone;
    private String content;
    private String auditor;
    public String getCompanyName() { return companyName; }
    public String getJobName() { return jobName; }
    public String getTaskName() { return taskName; }
    public String getTeacher() { return teacher; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public String getPhone() { return phone; }
    public String getContent() { return content; }
    public String getAuditor() { return auditor; }
}

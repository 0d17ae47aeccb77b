/*
 * Carries one program section as display values: job, date, task, content, teacher, phone, office
 * and a star rating. All are given at once to the constructor and afterwards only read, since the
 * class declares no setters.
 */
package com.garvolix.seekliving.moguding_3_0.model;

public class ProgramSectionModel {
    private String jobName;
    private String programDate;
    private String taskName;
    private String content;
    private String teacher;
    private String phone;
    private String officeName;
    /**
     * Kept as a float, so a rating may be fractional, for example 3.5; no range is checked.
     */
    private float starNum;
    /**
     * Takes all eight values by position, and the first seven are all Strings, so swapped
     * arguments still compile.
     */
    public ProgramSectionModel(String jobName, String programDate, String taskName, String content, String teacher,
                               String phone, String officeName, float starNum) {
        this.jobName = jobName; this.programDate = programDate; this.taskName = taskName; this.content = content;
        this.teacher = teacher; this.phone = phone; this.officeName = officeName; this.starNum = starNum;
    }
    public String getJobName() { return jobName; }
    public String getProgramDate() { return programDate; }
    public String getTaskName() { return taskName; }
    public String getContent() { return content; }
    public String getTeacher() { return teacher; }
    public String getPhone() { return phone; }
    public String getOfficeName() { return officeName; }
    public float getStarNum() { return starNum; }
}

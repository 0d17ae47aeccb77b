/*
 * Plain data holder for one rotation of a student through an office and a job. It holds times, a
 * teacher's name and mobile, a score and a list of StuItems, and has no logic.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Being Serializable, a whole instance can be put into a Bundle or Intent extra. This also
 * requires the StuItems in the list to be Serializable, which they are.
 */
public class JobRoundEntity implements Serializable {
    /**
     * The score, item type, link, round id, student id and item list have getters but no setters,
     * so code using this class can read them but not change them.
     */
    private float score;
    private int itemType;
    private String h5Url;
    private String jobRoundId;
    private String studentId;
    private String startTime;
    private String compTeaName;
    private String compTeaMobile;
    private String jobId;
    private String office;
    private String jobName;
    private String planId;
    private String endTime;
    private String officeId;
    private String jobContent;
    /**
     * An int, so it reads 0 when no value was ever stored.
     */
    private int isOutlineDemand;
    /**
     * Stays null until filled, so callers iterating getStuItems() must handle null.
     */
    private ArrayList<StuItems> stuItems;
    public float getScore() { return score; }
    public int getItemType() { return itemType; }
    public String getH5Url() { return h5Url; }
    public String getJobRoundId() { return jobRoundId; }
    public String getStudentId() { return studentId; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getCompTeaName() { return compTeaName; }
    public void setCompTeaName(String compTeaName) { this.compTeaName = compTeaName; }
    public String getCompTeaMobile() { return compTeaMobile; }
    public void setCompTeaMobile(String compTeaMobile) { this.compTeaMobile = compTeaMobile; }
    public String getJobId() { return jobId; }
    public void setJobId(String jobId) { this.jobId = jobId; }
    public String getOffice() { return office; }
    public void setOffice(String office) { this.office = office; }
    public String getJobName() { return jobName; }
    public void setJobName(String jobName) { this.jobName = jobName; }
    public String getPlanId() { return planId; }
    public void setPlanId(String planId) { this.planId = planId; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getOfficeId() { return officeId; }
    public void setOfficeId(String officeId) { this.officeId = officeId; }
    public String getJobContent() { return jobContent; }
    public void setJobContent(String jobContent) { this.jobContent = jobContent; }
    public int getIsOutlineDemand() { return isOutlineDemand; }
    public void setIsOutlineDemand(int isOutlineDemand) { this.isOutlineDemand = isOutlineDemand; }
    public ArrayList<StuItems> getStuItems() { return stuItems; }
}

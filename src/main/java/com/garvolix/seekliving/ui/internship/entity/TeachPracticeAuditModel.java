/*
 * A Serializable value holder describing one item a teacher reviews, such as a leave request or a
 * student's request to change, release or end a job, each identified by its own id field. The
 * fields are stored through plain getters and setters with no validation, parsing or defaults
 * beyond Java's own. All fields are Strings except days, state and applyState, which are ints.
 */
package com.garvolix.seekliving.ui.internship.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping a field changes it, and earlier serialized instances then fail to deserialize.
 */
public class TeachPracticeAuditModel implements Serializable {
    private String office;  //院系
    private String leaveId; //请假id
    private String jobUpdateId; //学生修改岗位申请id

    /**
     * daysLeave is a String while days below is an int, and neither field is ever derived from the
     * other.
     */
    private String daysLeave;  //请假天数
    private String className; //班级名称
    private String typeLeave; //请假类型
    /**
     * The leave times are stored as received, with no date parsing, so their format is whatever
     * the caller passed in.
     */
    private String startTimeLeave;   //请假开始时间
    private String endTimeLeave;     //请假结束时间

    private String stuName;    //学生名字
    private String jobFreeId;  //学生解除岗位id
    private String jobId;      //学生岗位id

    private String jobEndId;   //学生结束岗位id
    private String freeSigninId;
    private String modifiedTime;    //修改时间
    private String planName;   //计划名称
    private String startTime;   //开始时间
    private String endTime;    //结束时间
    private String stuNumber;  //学生学号
    /**
     * days, state and applyState are 0 when never set, so 0 cannot be told apart from a missing
     * value.
     */
    private int days;          //天数
    private int state;         //岗位审核状态
    private String username;
    private String companyName; //学生所在实习企业名称
    private String jobName;     //学生实习岗位名称
    private int applyState;     //教师批阅状态
    private String applyReason; //申请原因
    private String createTime;  //创建时间
    /**
     * dateClosed is a separate field from endTime, and setting one never updates the other.
     */
    private String dateClosed;  //结束时间
    /**
     * Getters return the stored reference or null unchanged, so callers must handle null
     * themselves.
     */
    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getLeaveId() {
        return leaveId;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public String getJobUpdateId() {
        return jobUpdateId;
    }

    public void setJobUpdateId(String jobUpdateId) {
        this.jobUpdateId = jobUpdateId;
    }

    public String getDaysLeave() {
        return daysLeave;
    }

    public void setDaysLeave(String daysLeave) {
        this.daysLeave = daysLeave;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTypeLeave() {
        return typeLeave;
    }

    public void setTypeLeave(String typeLeave) {
        this.typeLeave = typeLeave;
    }

    public String getStartTimeLeave() {
        return startTimeLeave;
    }

    public void setStartTimeLeave(String startTimeLeave) {
        this.startTimeLeave = startTimeLeave;
    }

    public String getEndTimeLeave() {
        return endTimeLeave;
    }

    public void setEndTimeLeave(String endTimeLeave) {
        this.endTimeLeave = endTimeLeave;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getJobFreeId() {
        return jobFreeId;
    }

    public void setJobFreeId(String jobFreeId) {
        this.jobFreeId = jobFreeId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobEndId() {
        return jobEndId;
    }

    public void setJobEndId(String jobEndId) {
        this.jobEndId = jobEndId;
    }
    public String getFreeSigninId() {
        return freeSigninId;
    }

    public void setFreeSigninId(String freeSigninId) {
        this.freeSigninId = freeSigninId;
    }
    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStuNumber() {
        return stuNumber;
    }
    public void setStuNumber(String stuNumber) {
        this.stuNumber = stuNumber;
    }

    /**
     * Returns 0 if setDays was never called.
     */
    public int getDays() {
        return days;
    }
    public void setDays(int days) {
        this.days = days;
    }
    /**
     * The state codes are not interpreted anywhere in this class, so it is up to callers to map
     * the ints to meanings.
     */
    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDateClosed() {
        return dateClosed;
    }

    public void setDateClosed(String dateClosed) {
        this.dateClosed = dateClosed;
    }
}

/*
 * Serializable holder for one experience entry: start and end times, company, position and
 * description strings, an ExperienceTypeEnum, separate internship and work ids, and two flags.
 * Several accessors are named differently from their fields: getStartDate and setStartDate wrap
 * startTime, getEndDate and setEndDate wrap endTime, and getExperienceDesc and setExperienceDesc
 * wrap description. Code that maps by property name and code that maps by field name therefore see
 * different keys.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

import java.io.Serializable;

public class ResumeExperienceBean implements Serializable {

    String startTime;
    String endTime;
    String companyName;
    String positionName;//职位名称
    String description;//经历描述


    boolean isDelete = false;
    /**
     * Starts true, unlike EducationBean where isSave starts false.
     */
    boolean isSave = true;

    /**
     * Both ids can be held at once; nothing here ties which one is filled to experienceType.
     */
    String internshipExperienceId;//实习id
    String workExperienceId;//工作id


    /**
     * Null until setExperienceType is called; neither constructor sets it.
     */
    ExperienceTypeEnum experienceType;

    public ResumeExperienceBean() {
    }

    /**
     * Fills only the five text fields, in the order start, end, company, position, description;
     * the type and both ids stay null.
     */
    public ResumeExperienceBean(String startDate, String endDate, String companyName, String positionName, String experienceDesc) {
        this.startTime = startDate;
        this.endTime = endDate;
        this.companyName = companyName;
        this.positionName = positionName;
        this.description = experienceDesc;
    }

    public String getStartDate() {
        return startTime;
    }

    public void setStartDate(String startDate) {
        this.startTime = startDate;
    }

    public String getEndDate() {
        return endTime;
    }

    public void setEndDate(String endDate) {
        this.endTime = endDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getExperienceDesc() {
        return description;
    }

    public void setExperienceDesc(String experienceDesc) {
        this.description = experienceDesc;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public ExperienceTypeEnum getExperienceType() {
        return experienceType;
    }

    public void setExperienceType(ExperienceTypeEnum experienceType) {
        this.experienceType = experienceType;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public String getInternshipExperienceId() {
        return internshipExperienceId;
    }

    public void setInternshipExperienceId(String internshipExperienceId) {
        this.internshipExperienceId = internshipExperienceId;
    }

    public String getWorkExperienceId() {
        return workExperienceId;
    }

    public void setWorkExperienceId(String workExperienceId) {
        this.workExperienceId = workExperienceId;
    }

    @Override
    public String toString() {
        // Labels startTime and endTime as startDate and endDate, matching the accessor names
        // rather than the field names.
        return "ResumeExperienceBean{" +
                "startDate='" + startTime + '\'' +
                ", endDate='" + endTime + '\'' +
                ", companyName='" + companyName + '\'' +
                ", positionName='" + positionName + '\'' +
                ", experienceDesc='" + description + '\'' +
                ", isDelete=" + isDelete +
                ", isSave=" + isSave +
                ", experienceType=" + experienceType +
                ",internshipExperienceId=" + internshipExperienceId +
                ",workExperienceId=" + workExperienceId +
                '}';
    }
}

/*
 * Serializable record of one education entry on a resume: where and what was studied, over which
 * period, and its id. The start and end dates are plain strings, stored as given, and nothing here
 * parses them or checks their order.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class EducationExperienceEntity implements Serializable {
    private String schoolName;
    private String majorName;
    private String city;
    private String startDate;
    private String endDate;
    private String educationExperienceId;
    /**
     * A boxed Long, so null means the value is absent, which is distinct from 0.
     */
    private Long education;
    public String getSchoolName() { return schoolName; }
    public void setSchoolName(String schoolName) { this.schoolName = schoolName; }
    public String getMajorName() { return majorName; }
    public void setMajorName(String majorName) { this.majorName = majorName; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public String getEducationExperienceId() { return educationExperienceId; }
    public void setEducationExperienceId(String educationExperienceId) { this.educationExperienceId = educationExperienceId; }
    public Long getEducation() { return education; }
    public void setEducation(Long education) { this.education = education; }
}

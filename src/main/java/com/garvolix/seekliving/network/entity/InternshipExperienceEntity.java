/*
 * Serializable resume entry for one internship: the employer and role, a description and address,
 * a date range kept as strings, and an id. Unlike the award and production entries, its id has a
 * setter and it carries no attachments. The dates are stored as given and are never parsed or
 * checked for order here.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class InternshipExperienceEntity implements Serializable {
    private String companyName;
    private String positionName;
    private String description;
    private String address;
    private String startDate;
    private String endDate;
    private String internshipExperienceId;
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getPositionName() { return positionName; }
    public void setPositionName(String positionName) { this.positionName = positionName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public String getInternshipExperienceId() { return internshipExperienceId; }
    public void setInternshipExperienceId(String internshipExperienceId) { this.internshipExperienceId = internshipExperienceId; }
}

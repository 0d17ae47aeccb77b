/*
 * Read-only holder for one salary record, Serializable so it can be passed whole between
 * components.
 */
package com.garvolix.seekliving.ui.internship.entity;

import java.io.Serializable;

/** One reported salary of an internship post. */
public class SalaryListItemEntity implements Serializable {
    private String practiceSalaryId;
    private String companyName;
    private String jobName;
    /**
     * Integer, so an absent number stays null, and code unboxing it into an int must check for
     * null first.
     */
    private Integer number;
    private String salaryDate;
    private String createTime;
    private String attachments;

    public String getPracticeSalaryId() { return practiceSalaryId; }
    public String getCompanyName() { return companyName; }
    public String getJobName() { return jobName; }
    public Integer getNumber() { return number; }
    public String getSalaryDate() { return salaryDate; }
    public String getCreateTime() { return createTime; }
    public String getAttachments() { return attachments; }
}

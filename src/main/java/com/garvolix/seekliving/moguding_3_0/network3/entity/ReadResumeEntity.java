/*
 * Read-only record with getters only, so every value arrives through reflection-based filling.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

/**
 * A record of a company reading the user's resume: the job (name, salary range, place), the
 * company (short name, industry, size code, logo), the reader's head image and the time.
 */
public class ReadResumeEntity {
    private String jobName;
    /**
     * Salary bounds are primitive doubles, so an absent range reads as 0.0 to 0.0 and cannot be
     * told apart from a real zero.
     */
    private double salaryStart;
    private double salaryEnd;
    /**
     * Province, city and area are separate strings, and any of them may be null.
     */
    private String jobProvince;
    private String jobCity;
    private String jobArea;
    private String shortName;
    private String trade;
    private String companyPeopleNumber;
    private String companyLogo;
    private String headImg;
    private String createTime;

    public String getJobName() { return jobName; }
    public double getSalaryStart() { return salaryStart; }
    public double getSalaryEnd() { return salaryEnd; }
    public String getJobProvince() { return jobProvince; }
    public String getJobCity() { return jobCity; }
    public String getJobArea() { return jobArea; }
    public String getShortName() { return shortName; }
    public String getTrade() { return trade; }
    public String getCompanyPeopleNumber() { return companyPeopleNumber; }
    public String getCompanyLogo() { return companyLogo; }
    public String getHeadImg() { return headImg; }
    public String getCreateTime() { return createTime; }
}

package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

/**
 * A job the user sent the resume to: job name, source type (1 own school, 2 the platform, else
 * double-selection), job state (1 open, 2 stopped), delivery state, salary range (end -1 =
 * negotiable), place and company (short name, industry, size code, logo).
 */
public class ResumeDeliveryEntity {
    private String deliverId;
    private String jobId;
    private String jobName;
    private int type;
    private int jobState;
    private int deliverState;
    private double salaryStart;
    private double salaryEnd;
    private String jobCity;
    private String jobArea;
    private String jobAddress;
    private String shortName;
    private String trade;
    private String companyPeopleNumber;
    private String companyLogo;

    public String getDeliverId() { return deliverId; }
    public String getJobId() { return jobId; }
    public String getJobName() { return jobName; }
    public int getType() { return type; }
    public int getJobState() { return jobState; }
    public int getDeliverState() { return deliverState; }
    public double getSalaryStart() { return salaryStart; }
    public double getSalaryEnd() { return salaryEnd; }
    public String getJobCity() { return jobCity; }
    public String getJobArea() { return jobArea; }
    public String getJobAddress() { return jobAddress; }
    public String getShortName() { return shortName; }
    public String getTrade() { return trade; }
    public String getCompanyPeopleNumber() { return companyPeopleNumber; }
    public String getCompanyLogo() { return companyLogo; }
}

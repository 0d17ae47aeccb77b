/*
 * Serializable job card holding a pay range, place, company facts and two pairs of ids: jobId with
 * doubleJobId, and enterpriseId with doubleCompanyId. Only jobId, doubleJobId, type, h5Url and the
 * coordinates can be changed after the object exists. Every other field is read through its getter
 * only.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.io.Serializable;

/**
 * A recommended job (home recommendations, job fairs, resume invitations). The detail screen gets
 * it as extra "intent_data_key" with the viewer's location, list type and, for invitations, the
 * page address (h5Url) set.
 */
public class DoubleRecommendEntity implements Serializable {
    private String jobId;
    private String doubleJobId;
    private String jobName;
    /**
     * A plain int, so an unset type reads as 0 and can't be told apart from a real 0.
     */
    private int type;
    /**
     * Salaries are doubles and a range reads from salaryStart to salaryEnd, for example 4000.0 to
     * 6000.0; nothing checks that start is not above end.
     */
    private double salaryStart;
    private double salaryEnd;
    private String jobCity;
    private String jobArea;
    private String jobAddress;
    private String shortName;
    private String enterpriseId;
    /**
     * doubleCompanyId has no setter here, unlike doubleJobId, so it keeps the value it arrived
     * with.
     */
    private String doubleCompanyId;
    private String trade;
    /**
     * Kept as a string and not parsed into a count.
     */
    private String companyPeopleNumber;
    private String companyLogo;
    private String h5Url;
    /**
     * Coordinates are doubles defaulting to 0.0, so a missing location reads as 0.0, 0.0 rather
     * than null.
     */
    private double latitude;
    private double longitude;

    public String getJobId() { return jobId; }
    public void setJobId(String jobId) { this.jobId = jobId; }
    public String getDoubleJobId() { return doubleJobId; }
    public void setDoubleJobId(String doubleJobId) { this.doubleJobId = doubleJobId; }
    public String getJobName() { return jobName; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public double getSalaryStart() { return salaryStart; }
    public double getSalaryEnd() { return salaryEnd; }
    public String getJobCity() { return jobCity; }
    public String getJobArea() { return jobArea; }
    public String getJobAddress() { return jobAddress; }
    public String getShortName() { return shortName; }
    public String getEnterpriseId() { return enterpriseId; }
    public String getDoubleCompanyId() { return doubleCompanyId; }
    public String getTrade() { return trade; }
    public String getCompanyPeopleNumber() { return companyPeopleNumber; }
    public String getCompanyLogo() { return companyLogo; }
    public String getH5Url() { return h5Url; }
    public void setH5Url(String h5Url) { this.h5Url = h5Url; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
}

/*
 * Bean of job-search conditions, sent as an EventBus event and kept in storage as JSON.
 * DoubleListFragment.applyEvent copies it into the request parameters, turning the salary strings
 * into Integers. Empty or non-numeric salary text becomes null there, and an isExpectation of 0
 * leaves the earlier value in place.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The job-search conditions (a job expectation as cached under "expected_json", changed by city,
 * filter or expectation editing) posted over EventBus to the job lists.
 */
public class RecommendEvent implements Serializable {
    private String cityName;
    private String jobPositionName;
    /**
     * Salaries are text here: "5000" becomes 5000, while "" or "abc" becomes null when applied to
     * a request.
     */
    private String salaryStart;
    private String salaryEnd;
    private int jobProperty;
    /**
     * The default 0 means "no change" to applyEvent; only a non-zero value replaces the request's
     * flag.
     */
    private int isExpectation;
    private List<String> companyPeopleNumbers;
    private List<String> jobIndustryArray;

    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getJobPositionName() { return jobPositionName; }
    public void setJobPositionName(String jobPositionName) { this.jobPositionName = jobPositionName; }
    public String getSalaryStart() { return salaryStart; }
    public void setSalaryStart(String salaryStart) { this.salaryStart = salaryStart; }
    public String getSalaryEnd() { return salaryEnd; }
    public void setSalaryEnd(String salaryEnd) { this.salaryEnd = salaryEnd; }
    public int getJobProperty() { return jobProperty; }
    public void setJobProperty(int jobProperty) { this.jobProperty = jobProperty; }
    public int getIsExpectation() { return isExpectation; }
    public void setIsExpectation(int isExpectation) { this.isExpectation = isExpectation; }
    public List<String> getCompanyPeopleNumbers() { return companyPeopleNumbers; }
    public void setCompanyPeopleNumbers(List<String> companyPeopleNumbers) { this.companyPeopleNumbers = companyPeopleNumbers; }
    public List<String> getJobIndustryArray() { return jobIndustryArray; }
    public void setJobIndustryArray(List<String> jobIndustryArray) { this.jobIndustryArray = jobIndustryArray; }
}

/*
 * Carries the filter values from the filter screen back to its caller as a Serializable, so the
 * object fits in an Intent extra. It is a plain bean with no checks. The lists hold the chosen
 * company-size and industry strings, and every field keeps Java's default (0 or null) until it is
 * set.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The job filter chosen on DoubleFilterActivity (salary range, -1 = any; job property, 0 = any;
 * company sizes; industries; isExpectation 1 = nothing narrowed, 2 = narrowed), returned with result 17.
 */
public class DoubleParam implements Serializable {
    private String city;
    /**
     * Both salary bounds default to 0, not -1, so a caller that skips the setters sends 0 rather
     * than "any".
     */
    private int salaryStart;
    private int salaryEnd;
    private int jobProperty;
    private int isExpectation;
    private List<String> companyPeopleNumbers;
    private List<String> jobIndustryArray;

    public void setCity(String city) { this.city = city; }
    public int getSalaryStart() { return salaryStart; }
    public void setSalaryStart(int salaryStart) { this.salaryStart = salaryStart; }
    public int getSalaryEnd() { return salaryEnd; }
    public void setSalaryEnd(int salaryEnd) { this.salaryEnd = salaryEnd; }
    public int getJobProperty() { return jobProperty; }
    public void setJobProperty(int jobProperty) { this.jobProperty = jobProperty; }
    public int getIsExpectation() { return isExpectation; }
    public void setIsExpectation(int isExpectation) { this.isExpectation = isExpectation; }
    public List<String> getCompanyPeopleNumbers() { return companyPeopleNumbers; }
    public void setCompanyPeopleNumbers(List<String> companyPeopleNumbers) { this.companyPeopleNumbers = companyPeopleNumbers; }
    public List<String> getJobIndustryArray() { return jobIndustryArray; }
    public void setJobIndustryArray(List<String> jobIndustryArray) { this.jobIndustryArray = jobIndustryArray; }
}

/*
 * Request body for the job and company lists of the double-selection screens. Page number and page
 * size are fixed strings set by the constructor, and every filter has its own setter. The salary
 * bounds and isExpectation are boxed Integers, so an unset or unparsable value stays null rather
 * than 0. DoubleListFragment keeps one instance per list, built with page "1" and PAGE_SIZE, and
 * overwrites its filters whenever the host posts a city or a RecommendEvent.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity;

import java.util.List;

public class RecommendParam {
    private String currPage;
    private String pageSize;
    private String city;
    private String jobPositionName;
    private Integer isExpectation;
    private Integer salaryStart;
    private Integer salaryEnd;
    private List<String> companyPeopleNumbers;
    private List<String> jobIndustryArray;
    /**
     * Unlike the salary fields, jobProperty is a plain int, so it is 0 when unset, never null.
     */
    private int jobProperty;
    private String keyWord;
    private String companyType;
    public RecommendParam(String currPage, String pageSize) { this.currPage = currPage; this.pageSize = pageSize; }
    public String getCurrPage() { return currPage; }
    public String getPageSize() { return pageSize; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getJobPositionName() { return jobPositionName; }
    public void setJobPositionName(String jobPositionName) { this.jobPositionName = jobPositionName; }
    public Integer getIsExpectation() { return isExpectation; }
    public void setIsExpectation(Integer isExpectation) { this.isExpectation = isExpectation; }
    public Integer getSalaryStart() { return salaryStart; }
    public void setSalaryStart(Integer salaryStart) { this.salaryStart = salaryStart; }
    public Integer getSalaryEnd() { return salaryEnd; }
    public void setSalaryEnd(Integer salaryEnd) { this.salaryEnd = salaryEnd; }
    public List<String> getCompanyPeopleNumbers() { return companyPeopleNumbers; }
    public void setCompanyPeopleNumbers(List<String> companyPeopleNumbers) { this.companyPeopleNumbers = companyPeopleNumbers; }
    public List<String> getJobIndustryArray() { return jobIndustryArray; }
    public void setJobIndustryArray(List<String> jobIndustryArray) { this.jobIndustryArray = jobIndustryArray; }
    public int getJobProperty() { return jobProperty; }
    public void setJobProperty(int jobProperty) { this.jobProperty = jobProperty; }
    public String getKeyWord() { return keyWord; }
    public void setKeyWord(String keyWord) { this.keyWord = keyWord; }
    public String getCompanyType() { return companyType; }
}

/*
 * Holds one job expectation of the resume: salary range, position nature, job position, city, work
 * status and industries. It is Serializable, so it can be put into a Bundle or an Intent.
 * complete, jobExpectationId and jobPositionId have only getters, so they come only from parsing.
 * save marks an expectation the server has not stored yet.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

import java.io.Serializable;
import java.util.List;

public class ExpectParam implements Serializable {
    private int complete;
    /**
     * The salary bounds are plain ints; nothing in this class relates start to end.
     */
    private int salaryStart;
    private int salaryEnd;
    /**
     * Holds a NatureEnum code (1 to 3), with 0 meaning any nature.
     */
    private int positionNature;
    private String jobExpectationId;
    private String jobPositionName;
    private String cityName;
    private String jobPositionId;
    private String cityCode;
    private String workStatus;
    /**
     * The industries appear twice: jobIndustryJson as a string that can only be read here, and
     * jobIndustryArray as a list that can also be set. Nothing in this class keeps the two in
     * step.
     */
    private String jobIndustryJson;
    private List<String> jobIndustryArray;
    private boolean save;
    public int getComplete() { return complete; }
    public int getSalaryStart() { return salaryStart; }
    public void setSalaryStart(int salaryStart) { this.salaryStart = salaryStart; }
    public int getSalaryEnd() { return salaryEnd; }
    public void setSalaryEnd(int salaryEnd) { this.salaryEnd = salaryEnd; }
    public int getPositionNature() { return positionNature; }
    public void setPositionNature(int positionNature) { this.positionNature = positionNature; }
    public String getJobExpectationId() { return jobExpectationId; }
    public String getJobPositionName() { return jobPositionName; }
    public void setJobPositionName(String jobPositionName) { this.jobPositionName = jobPositionName; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getJobPositionId() { return jobPositionId; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getWorkStatus() { return workStatus; }
    public void setWorkStatus(String workStatus) { this.workStatus = workStatus; }
    public String getJobIndustryJson() { return jobIndustryJson; }
    public List<String> getJobIndustryArray() { return jobIndustryArray; }
    public void setJobIndustryArray(List<String> jobIndustryArray) { this.jobIndustryArray = jobIndustryArray; }
    public boolean isSave() { return save; }
    public void setSave(boolean save) { this.save = save; }
}

package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

import java.io.Serializable;
import java.util.List;

public class ExpectParam implements Serializable {
    private int complete;
    private int salaryStart;
    private int salaryEnd;
    private int positionNature;
    private String jobExpectationId;
    private String jobPositionName;
    private String cityName;
    private String jobPositionId;
    private String cityCode;
    private String workStatus;
    private String jobIndustryJson;
    private List<String> jobIndustryArray;
    private boolean save;
    public int getComplete() { return complete; }
    public int getSalaryStart() { return salaryStart; }
    public int getSalaryEnd() { return salaryEnd; }
    public int getPositionNature() { return positionNature; }
    public String getJobExpectationId() { return jobExpectationId; }
    public String getJobPositionName() { return jobPositionName; }
    public String getCityName() { return cityName; }
    public String getJobPositionId() { return jobPositionId; }
    public String getCityCode() { return cityCode; }
    public String getWorkStatus() { return workStatus; }
    public String getJobIndustryJson() { return jobIndustryJson; }
    public List<String> getJobIndustryArray() { return jobIndustryArray; }
    public boolean isSave() { return save; }
    public void setSave(boolean save) { this.save = save; }
}

/*
 * Holds one employment record of a student. It has the author and state, and company details:
 * name, code, industry, type, size, address parts and contacts. It also has job details: category,
 * name, salary, major match, agreement number and attachments. Only the first five fields have
 * setters; the company and job fields are read-only.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.io.Serializable;

public class EmploymentEntity implements Serializable {
    private String employmentId;
    private String username;
    private String headImg;
    private String content;
    /**
     * Integer, so a record without a state reads null; unboxing it without a check throws
     * NullPointerException.
     */
    private Integer state;
    private String companyName;
    private String address;
    private String sectorValue;
    private String createTime;
    private String academeName;
    private String companyCode;
    private String tradeValue;
    private String companyTypeValue;
    /**
     * Kept as a string, so the size is stored as given.
     */
    private String peopleNum;
    private String province;
    private String city;
    private String area;
    /**
     * A string, so leading zeros are kept: 010020 stays six characters.
     */
    private String zipcode;
    private String contactName;
    private String contactMobile;
    private String companyEmail;
    private String categoryValue;
    private String jobName;
    /**
     * isMajorRight and salary are strings, not a boolean or a number; callers compare or parse
     * them themselves.
     */
    private String isMajorRight;
    private String salary;
    private String agreementNumber;
    /**
     * A single string, not a list of AttachmentsEntity; any splitting into items happens outside
     * this class.
     */
    private String attachments;
    public String getEmploymentId() { return employmentId; }
    public void setEmploymentId(String employmentId) { this.employmentId = employmentId; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getHeadImg() { return headImg; }
    public void setHeadImg(String headImg) { this.headImg = headImg; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public Integer getState() { return state; }
    public void setState(Integer state) { this.state = state; }
    public String getCompanyName() { return companyName; }
    public String getAddress() { return address; }
    public String getSectorValue() { return sectorValue; }
    public String getCreateTime() { return createTime; }
    public String getAcademeName() { return academeName; }
    public String getCompanyCode() { return companyCode; }
    public String getTradeValue() { return tradeValue; }
    public String getCompanyTypeValue() { return companyTypeValue; }
    public String getPeopleNum() { return peopleNum; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getArea() { return area; }
    public String getZipcode() { return zipcode; }
    public String getContactName() { return contactName; }
    public String getContactMobile() { return contactMobile; }
    public String getCompanyEmail() { return companyEmail; }
    public String getCategoryValue() { return categoryValue; }
    public String getJobName() { return jobName; }
    public String getIsMajorRight() { return isMajorRight; }
    public String getSalary() { return salary; }
    public String getAgreementNumber() { return agreementNumber; }
    public String getAttachments() { return attachments; }
}

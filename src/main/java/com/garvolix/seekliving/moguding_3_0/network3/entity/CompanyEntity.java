/*
 * Mostly read-only: only doubleCompanyId and originator can change after the object exists. Both
 * setters store the value as given, null included.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.io.Serializable;

/**
 * A recruiting company of the double-selection / job service ("data" of infoByApp): ids, short
 * name, industry, size code ("0".."6"), logo path and the introduction shown on its detail page.
 * originator tells which service holds it ("0" job service, else double-selection).
 */
public class CompanyEntity implements Serializable {
    /**
     * enterpriseId has no setter, while doubleCompanyId can be replaced later; nothing keeps the
     * two ids consistent.
     */
    private String enterpriseId;
    private String doubleCompanyId;
    private String originator;
    private String shortName;
    private String tradeValue;
    /**
     * Kept as a string and not parsed here, so callers compare it as text.
     */
    private String peopleNumber;
    private String companyLogo;
    private String address;
    /**
     * Stored as given, with no trimming or length limit.
     */
    private String introduce;

    public String getEnterpriseId() { return enterpriseId; }
    public String getDoubleCompanyId() { return doubleCompanyId; }
    public void setDoubleCompanyId(String doubleCompanyId) { this.doubleCompanyId = doubleCompanyId; }
    public String getOriginator() { return originator; }
    public void setOriginator(String originator) { this.originator = originator; }
    public String getShortName() { return shortName; }
    public String getTradeValue() { return tradeValue; }
    public String getPeopleNumber() { return peopleNumber; }
    public String getCompanyLogo() { return companyLogo; }
    public String getAddress() { return address; }
    public String getIntroduce() { return introduce; }
}

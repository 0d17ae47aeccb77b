/*
 * Holds the three String values bananerUrl, schoolLogo and sysSchoolId in package-private fields.
 * The getters and setters pass values through unchanged, so any of the three may be null.
 */
package com.garvolix.seekliving.moguding_3_0.model;

public class SchoolUpdateModel {

    String bananerUrl;
    String schoolLogo;
    String sysSchoolId;

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    public String getBananerUrl() {
        return bananerUrl;
    }

    public void setBananerUrl(String bananerUrl) {
        this.bananerUrl = bananerUrl;
    }

    public String getSysSchoolId() {
        return sysSchoolId;
    }

    public void setSysSchoolId(String sysSchoolId) {
        this.sysSchoolId = sysSchoolId;
    }
}

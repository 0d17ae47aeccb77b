/*
 * Mutable holder pairing a tag string with an EmploymentEntity; both fields stay null until their
 * setters are called, so readers must allow for null.
 */
package com.garvolix.seekliving.moguding_3_0.entity.event;

import com.garvolix.seekliving.moguding_3_0.network3.entity.EmploymentEntity;

public class EmploymentReportEventMsg {
    private String tag;
    private EmploymentEntity employmentEntity;
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public EmploymentEntity getEmploymentEntity() { return employmentEntity; }
    public void setEmploymentEntity(EmploymentEntity employmentEntity) { this.employmentEntity = employmentEntity; }
}

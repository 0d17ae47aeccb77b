/*
 * Carries one free-accommodation application as plain fields read through getters. It has no
 * setters and no constructor logic, and it is Serializable so it can be passed whole through Java
 * serialization.
 */
package com.garvolix.seekliving.ui.internship.entity;

import java.io.Serializable;

/** A free-accommodation (self-arranged lodging) application. */
public class FreeQuartersEntity implements Serializable {
    private String jobFreeId;
    private String planName;
    private String stuName;
    private String reason;
    private String aboutType;
    private String about;
    private String attachments;
    /**
     * A primitive int, so an absent value reads as 0 rather than null.
     */
    private int applyState;
    private String createTime;

    public String getJobFreeId() { return jobFreeId; }
    public String getPlanName() { return planName; }
    public String getStuName() { return stuName; }
    public String getReason() { return reason; }
    public String getAboutType() { return aboutType; }
    public String getAbout() { return about; }
    public String getAttachments() { return attachments; }
    public int getApplyState() { return applyState; }
    public String getCreateTime() { return createTime; }
}

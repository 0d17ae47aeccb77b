/*
 * Read-only application record: the change id and job id, the student, plan, company, job and
 * office names, applyState as an int, and the created and modified times as strings.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import java.io.Serializable;

/** A student's job-change application as listed for audit. */
public class PracticeUpdateModel implements Serializable {
    private String jobUpdateId;
    private String jobId;
    private String username;
    private String planName;
    private String companyName;
    private String jobName;
    private String office;
    /**
     * Defaults to 0 when the value is absent, unlike the string fields, which stay null.
     */
    private int applyState;
    private String createTime;
    private String modifiedTime;

    public String getJobUpdateId() { return jobUpdateId; }
    public String getJobId() { return jobId; }
    public String getUsername() { return username; }
    public String getPlanName() { return planName; }
    public String getCompanyName() { return companyName; }
    public String getJobName() { return jobName; }
    public String getOffice() { return office; }
    public int getApplyState() { return applyState; }
    public String getCreateTime() { return createTime; }
    public String getModifiedTime() { return modifiedTime; }
}

/*
 * All fields are read-only. bindState is a string, so callers compare its text rather than a
 * number, and headImg is passed on as received.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import java.io.Serializable;

/** A student row of the job-declaration statistics (declared / not declared). */
public class PracticeJobStatisticsModel implements Serializable {
    private String userId;
    private String username;
    private String stuNum;
    private String headImg;
    private String companyName;
    private String jobName;
    private String bindState;

    public String getUserId() { return userId; }
    public String getUsername() { return username; }
    public String getStuNum() { return stuNum; }
    public String getHeadImg() { return headImg; }
    public String getCompanyName() { return companyName; }
    public String getJobName() { return jobName; }
    public String getBindState() { return bindState; }
}

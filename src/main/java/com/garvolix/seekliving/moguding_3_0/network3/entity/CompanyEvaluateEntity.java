package com.garvolix.seekliving.moguding_3_0.network3.entity;

public class CompanyEvaluateEntity {
    private String jobId;
    private String comment;
    private Integer score;
    private Integer isAnonymous;
    public String getJobId() { return jobId; }
    public String getComment() { return comment; }
    public Integer getScore() { return score; }
    public Integer getIsAnonymous() { return isAnonymous; }
}

/*
 * Collects one evaluation of a job's company: the job id, comment, score and an anonymity flag,
 * all settable.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

public class CompanyEvaluateEntity {
    private String jobId;
    private String comment;
    /**
     * score and isAnonymous are Integer, so unset values stay null; no range is checked.
     */
    private Integer score;
    private Integer isAnonymous;
    public String getJobId() { return jobId; }
    public void setJobId(String jobId) { this.jobId = jobId; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public Integer getScore() { return score; }
    public void setScore(Integer score) { this.score = score; }
    public Integer getIsAnonymous() { return isAnonymous; }
    public void setIsAnonymous(Integer isAnonymous) { this.isAnonymous = isAnonymous; }
}

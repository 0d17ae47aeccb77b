/*
 * Read-only record: only getters are declared and nothing here assigns a field. Being
 * Serializable, a row can be carried whole.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.io.Serializable;

/** A student's total score in one internship plan (teacher's appraisal list). */
public class AchievementScoreEntity implements Serializable {
    private String studentId;
    private String planId;
    private String planName;
    private String username;
    private String studentNumber;
    private String headImg;
    /**
     * bindState and score are Integer, so either may be null; comparing or unboxing one without a
     * check throws NullPointerException.
     */
    private Integer bindState;
    private Integer score;

    public String getStudentId() { return studentId; }
    public String getPlanId() { return planId; }
    public String getPlanName() { return planName; }
    public String getUsername() { return username; }
    public String getStudentNumber() { return studentNumber; }
    public String getHeadImg() { return headImg; }
    public Integer getBindState() { return bindState; }
    public Integer getScore() { return score; }
}

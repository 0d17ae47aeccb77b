/*
 * Serializable appraisal row: prop, title, full score, times and exercises as strings, a state
 * int, an Integer score, teacher, job and label names, and a page address with a webToken. The
 * item id, plan id, item name and webToken have setters; the rest are read-only.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.io.Serializable;

/** One appraisal of a student under an appraisal item; item name/id and plan are copied in from the item. */
public class ExaminationStudyEntity implements Serializable {
    private String appraiseItemId;
    private String planId;
    private String itemName;
    private String prop;
    private String title;
    /**
     * fullScore is a string while score is Integer, so comparing them needs a parse first, for
     * example "100" against 85.
     */
    private String fullScore;
    private String times;
    private String exercises;
    /**
     * A plain int, so an unset state reads as 0.
     */
    private int state;
    /**
     * May be null; unboxing it without a check throws NullPointerException.
     */
    private Integer score;
    private String teacherName;
    private String jobName;
    private String lableName;
    private String h5Url;
    /**
     * Settable, unlike h5Url, so the token can be replaced while the address stays as received.
     */
    private String webToken;

    public String getAppraiseItemId() { return appraiseItemId; }
    public void setAppraiseItemId(String appraiseItemId) { this.appraiseItemId = appraiseItemId; }
    public String getPlanId() { return planId; }
    public void setPlanId(String planId) { this.planId = planId; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public String getProp() { return prop; }
    public String getTitle() { return title; }
    public String getFullScore() { return fullScore; }
    public String getTimes() { return times; }
    public String getExercises() { return exercises; }
    public int getState() { return state; }
    public Integer getScore() { return score; }
    public String getTeacherName() { return teacherName; }
    public String getJobName() { return jobName; }
    public String getLableName() { return lableName; }
    public String getH5Url() { return h5Url; }
    public String getWebToken() { return webToken; }
    public void setWebToken(String webToken) { this.webToken = webToken; }
}

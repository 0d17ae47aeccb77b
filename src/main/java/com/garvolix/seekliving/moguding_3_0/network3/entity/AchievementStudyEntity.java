/*
 * Carries one assessment item's data for a plan: its identifiers, name, key, type, two score
 * fields, and a page address with a token. Every member is a plain getter or setter with no checks
 * or defaults, so each value is null until set.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

public class AchievementStudyEntity {
    private String planAppraiseItemId;
    private String planId;
    private String appraiseItemId;
    private String prop;
    private String itemName;
    /**
     * Typed as Long here, while ExaminationEntity and InternshipStudentEntity keep a field of the
     * same name as a String. Values moving between these classes need an explicit conversion.
     */
    private Long snowFlakeId;
    private String itemKey;
    /**
     * The score is held twice, as this Float and as the Integer below. The two are independent:
     * setting one leaves the other unchanged, so callers must choose which one to read.
     */
    private Float scoreFloat;
    private Integer score;
    private Integer itemType;
    private String h5Url;
    private String webToken;

    public String getPlanAppraiseItemId() {
        return planAppraiseItemId;
    }

    public void setPlanAppraiseItemId(String planAppraiseItemId) {
        this.planAppraiseItemId = planAppraiseItemId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getAppraiseItemId() {
        return appraiseItemId;
    }

    public void setAppraiseItemId(String appraiseItemId) {
        this.appraiseItemId = appraiseItemId;
    }

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Long getSnowFlakeId() {
        return snowFlakeId;
    }

    public void setSnowFlakeId(Long snowFlakeId) {
        this.snowFlakeId = snowFlakeId;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public Float getScoreFloat() {
        return scoreFloat;
    }

    public void setScoreFloat(Float scoreFloat) {
        this.scoreFloat = scoreFloat;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getWebToken() {
        return webToken;
    }

    public void setWebToken(String webToken) {
        this.webToken = webToken;
    }
}

/*
 * Describes one assessment item of a plan together with the list of ExaminationStudyEntity entries
 * under it. All members are getters and setters with no logic, and the setters keep the references
 * they are given.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.util.ArrayList;

public class ExaminationEntity {

    private String appraiseItemId;
    private String planId;
    private String prop;
    private String itemName;

    /**
     * Stays null until set, so callers that iterate it must handle null as well as an empty list.
     */
    private ArrayList<ExaminationStudyEntity> stuItems;
    /**
     * A primitive int, unlike the other fields, so it reads 0 rather than null when never set.
     * That 0 cannot be told apart from an explicit zero.
     */
    private int isDeleted;
    /**
     * Kept as raw text; nothing here parses or validates the time format.
     */
    private String createTime;
    private String planAppraiseItemId;
    private String planItemTabName;
    /**
     * A String here, while AchievementStudyEntity stores its field of this name as a Long.
     */
    private String snowFlakeId;

    public String getAppraiseItemId() {
        return appraiseItemId;
    }

    public void setAppraiseItemId(String appraiseItemId) {
        this.appraiseItemId = appraiseItemId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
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

    public ArrayList<ExaminationStudyEntity> getStuItems() {
        return stuItems;
    }

    public void setStuItems(ArrayList<ExaminationStudyEntity> stuItems) {
        this.stuItems = stuItems;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPlanAppraiseItemId() {
        return planAppraiseItemId;
    }

    public void setPlanAppraiseItemId(String planAppraiseItemId) {
        this.planAppraiseItemId = planAppraiseItemId;
    }

    public String getPlanItemTabName() {
        return planItemTabName;
    }

    public void setPlanItemTabName(String planItemTabName) {
        this.planItemTabName = planItemTabName;
    }

    public String getSnowFlakeId() {
        return snowFlakeId;
    }

    public void setSnowFlakeId(String snowFlakeId) {
        this.snowFlakeId = snowFlakeId;
    }
}

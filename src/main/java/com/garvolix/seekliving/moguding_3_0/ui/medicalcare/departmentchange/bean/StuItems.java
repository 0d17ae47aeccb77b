/*
 * Read-only holder for one item of a JobRoundEntity, with getters and no setters for all its
 * fields.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.bean;

import java.io.Serializable;

public class StuItems implements Serializable {
    private String itemName;
    private String itemKey;
    private String h5Url;
    private String planId;
    private String appraiseItemId;
    /**
     * The item type is a String here, while JobRoundEntity keeps its item type as an int.
     */
    private String itemType;
    private float scoreFloat;
    private int itemState;
    public String getItemName() { return itemName; }
    public String getItemKey() { return itemKey; }
    public String getH5Url() { return h5Url; }
    public String getPlanId() { return planId; }
    public String getAppraiseItemId() { return appraiseItemId; }
    public String getItemType() { return itemType; }
    public float getScoreFloat() { return scoreFloat; }
    public int getItemState() { return itemState; }
}

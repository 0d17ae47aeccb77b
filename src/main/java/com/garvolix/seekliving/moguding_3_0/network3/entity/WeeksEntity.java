/*
 * Holds one week period. The constructor sets startTime, endTime and weeks, while isDefault has no
 * setter and stays null on instances built with that constructor.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

public class WeeksEntity implements java.io.Serializable {
    private String isDefault;
    private String startTime;
    private String endTime;
    private String weeks;
    public WeeksEntity(String startTime, String endTime, String weeks) {
        this.startTime = startTime; this.endTime = endTime; this.weeks = weeks;
    }
    public String getIsDefault() { return isDefault; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public String getWeeks() { return weeks; }
}

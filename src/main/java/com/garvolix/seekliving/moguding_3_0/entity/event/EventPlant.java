/*
 * Immutable carrier of a plan's id, name and flag, all fixed in the constructor; no value is
 * checked, so any may be null.
 */
package com.garvolix.seekliving.moguding_3_0.entity.event;

public class EventPlant {
    private String planId;
    private String planName;
    private String flag;
    public EventPlant(String planId, String planName, String flag) {
        this.planId = planId; this.planName = planName; this.flag = flag;
    }
    public String getPlanId() { return planId; }
    public String getPlanName() { return planName; }
    public String getFlag() { return flag; }
}

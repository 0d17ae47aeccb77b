/*
 * Mutable event with a plant string, a palnName and an int flag. The two-argument constructor sets
 * plant and flag only.
 */
package com.garvolix.seekliving.moguding_3_0.entity.event;

public class EventStatisticsPlant {
    public EventStatisticsPlant(String plant, int flag) {
        this.plant = plant;
        this.flag = flag;
    }

    /**
     * With this constructor, plant and palnName stay null and flag is 0 until set.
     */
    public EventStatisticsPlant() {
    }

    private String plant;
    private String palnName;
    private int flag;

    public String getPlant() {
        return plant;
    }

    public void setPlant(String plant) {
        this.plant = plant;
    }

    public String getPalnName() {
        return palnName;
    }

    public void setPalnName(String palnName) {
        this.palnName = palnName;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}

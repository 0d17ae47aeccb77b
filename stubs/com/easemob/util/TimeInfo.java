// Stand-in for the Easemob 2.x SDK: a time span in milliseconds.
package com.easemob.util;

public class TimeInfo {
    private long startTime;
    private long endTime;

    public long getStartTime() { return startTime; }

    public void setStartTime(long startTime) { this.startTime = startTime; }

    public long getEndTime() { return endTime; }

    public void setEndTime(long endTime) { this.endTime = endTime; }
}

/*
 * Mutable start and end time pair returned by the IDateUtils range methods.
 */
package com.sm.lib.util;

public interface ITimeInfo {

    public long getStartTime();

    public void setStartTime(long startTime);

    public long getEndTime();

    public void setEndTime(long endTime);

}

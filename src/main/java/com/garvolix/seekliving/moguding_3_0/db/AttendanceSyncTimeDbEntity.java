/*
 * Row of attendance_synctime_data: a time window held as startTime and endTime strings, plus a
 * sync flag, keyed by a string id that setId must supply. syncFlag is a primitive int, so a row
 * never given a flag reads 0.
 */
package com.garvolix.seekliving.moguding_3_0.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "attendance_synctime_data")
public class AttendanceSyncTimeDbEntity {
    @Column(name = "id", isId = true)
    private String id;
    @Column(name = "startTime")
    private String startTime;
    @Column(name = "endTime")
    private String endTime;
    @Column(name = "syncFlag")
    private int syncFlag;
    public void setId(String id) { this.id = id; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public int getSyncFlag() { return syncFlag; }
    public void setSyncFlag(int syncFlag) { this.syncFlag = syncFlag; }
}

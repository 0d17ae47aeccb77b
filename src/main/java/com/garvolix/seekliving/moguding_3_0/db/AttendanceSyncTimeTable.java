/*
 * Records date ranges, each with a syncFlag, so callers can look up an exact range, store a new
 * one, and check whether any range still has syncFlag 0.
 */
package com.garvolix.seekliving.moguding_3_0.db;

import android.content.Context;

import java.util.List;
import java.util.UUID;

import org.xutils.ex.DbException;

public class AttendanceSyncTimeTable extends DaoTable {

    public AttendanceSyncTimeTable(Context context) {
        super(context);
    }

    /**
     * Both bounds must match exactly; returns the first such row, or null.
     */
    public AttendanceSyncTimeDbEntity getAttendanceTime(String startTime, String endTime){
        AttendanceSyncTimeDbEntity attendanceSyncTimeDbEntity = null;
        try {
            attendanceSyncTimeDbEntity = getDbManager().selector(AttendanceSyncTimeDbEntity.class)
                    .where("startTime","=",startTime)
                    .and("endTime","=",endTime).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return attendanceSyncTimeDbEntity;
    }

    /**
     * The random UUID key means saving the same range twice stores two rows, and getAttendanceTime
     * then returns only one of them.
     */
    public void saveAttendanceSyncTime(String startTime,String endTime,Integer syncFlag){
        try {
            AttendanceSyncTimeDbEntity attendanceClockDbEntity = new AttendanceSyncTimeDbEntity();
            attendanceClockDbEntity.setId(UUID.randomUUID().toString());
            attendanceClockDbEntity.setStartTime(startTime);
            attendanceClockDbEntity.setEndTime(endTime);
            attendanceClockDbEntity.setSyncFlag(syncFlag);
            getDbManager().save(attendanceClockDbEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public boolean isExitNotSync(){
        List<AttendanceSyncTimeDbEntity> attendanceSyncTimeDbEntitys = null;
        try {
            attendanceSyncTimeDbEntitys = getDbManager().selector(AttendanceSyncTimeDbEntity.class).where("syncFlag", "=", 0).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // True when at least one row has syncFlag 0; a failed query also yields false.
        return attendanceSyncTimeDbEntitys != null && attendanceSyncTimeDbEntitys.size() > 0;
    }
}

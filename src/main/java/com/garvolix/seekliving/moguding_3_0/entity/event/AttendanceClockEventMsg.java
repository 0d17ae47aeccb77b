/*
 * Mutable sign-in event payload carrying a tag, a time string, the stored AttendanceClockDbEntity,
 * the sign-in id, a sign method and a flag for whether the success count should grow. It has only
 * the default constructor, so senders fill it through setters.
 */
package com.garvolix.seekliving.moguding_3_0.entity.event;

import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockDbEntity;

/**
 * 签到事件消息
 */
public class AttendanceClockEventMsg {
    private String tag;
    private String dataTime;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public AttendanceClockDbEntity getAttendanceClockDbEntity() {
        return attendanceClockDbEntity;
    }

    public void setAttendanceClockDbEntity(AttendanceClockDbEntity attendanceClockDbEntity) {
        this.attendanceClockDbEntity = attendanceClockDbEntity;
    }

    private AttendanceClockDbEntity attendanceClockDbEntity;

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    /**
     * 签到id
     */
    private String attendanceId;

    public String getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }

    /**
     * 签到方式
     */
    private String signMethod = "1";

    /**
     * Returns "1" unless a setter has changed it.
     */
    public String getSignMethod() {
        return signMethod;
    }

    public void setSignMethod(String signMethod) {
        this.signMethod = signMethod;
    }

    /**
     * 签到成功的数量累计
     */
    private boolean isAddCount=false;

    /**
     * Defaults to false. With the getter isAddCount and the setter setAddCount, JavaBeans
     * introspection sees a property named addCount.
     */
    public boolean isAddCount() {
        return isAddCount;
    }

    public void setAddCount(boolean addCount) {
        isAddCount = addCount;
    }


}

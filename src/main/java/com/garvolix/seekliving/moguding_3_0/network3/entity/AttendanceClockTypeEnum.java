/*
 * Each constant carries its own name as its type string, so getType equals name().
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

/** attendanceType of a clock record: free sign or make-up sign. */
public enum AttendanceClockTypeEnum {
    FREE("FREE"),
    REPLACE("REPLACE");

    private final String type;

    AttendanceClockTypeEnum(String type) {
        this.type = type;
    }

    public String getType() { return type; }
}

/*
 * Start or end of a work day; each constant has a type string equal to its name and a label from
 * getTypeValue.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

public enum AttendanceTypeEnum {
    START("START", "上班"),
    END("END", "下班");

    private final String type;
    private final String typeValue;

    AttendanceTypeEnum(String type, String typeValue) {
        this.type = type;
        this.typeValue = typeValue;
    }

    public String getType() { return type; }
    public String getTypeValue() { return typeValue; }
}

/*
 * Lists five attendance states, each pairing a code string identical to its constant name with a
 * Chinese display label, so valueOf(getType()) returns the same constant.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

public enum AttendanceStateEnum {
    NORMAL("NORMAL", "正常"),
    ERROR("ERROR", "异常"),
    REJECT("REJECT", "驳回"),
    APPLYINT("APPLYINT", "审核中"),
    NOT_NORMAL("NOT_NORMAL", "未签到");

    private String type;
    private String typeValue;

    AttendanceStateEnum(String type, String typeValue) {
        this.type = type;
        this.typeValue = typeValue;
    }

    public String getType() {
        return type;
    }

    public String getTypeValue() {
        return typeValue;
    }
}

/*
 * Maps each report kind to the lowercase string returned by getType, which is fixed at
 * construction.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

public enum ReportTypeEnum {
    DAY("day"),
    WEEK("week"),
    MONTH("month"),
    SUMMARY("summary");

    private final String type;

    ReportTypeEnum(String type) {
        this.type = type;
    }

    public String getType() { return type; }
}

/*
 * Maps the START and END codes of a make-up sign record to their display texts; lookup by code
 * goes through getEnumPlanState.
 */
package com.garvolix.seekliving.moguding_3_0.enumerate;

/** Clock-in kinds of a make-up sign record. */
public enum EnumAttendencdType {
    START("START", "上班"),
    END("END", "下班");

    private final String type;
    private final String desc;

    EnumAttendencdType(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getDesc() { return desc; }

    /** The constant whose type equals the given code, or null. */
    public static EnumAttendencdType getEnumPlanState(String type) {
        for (EnumAttendencdType t : values()) {
            // Comparing the constant's own code with the argument means a null code yields null
            // instead of throwing, and matching is case-sensitive, so "start" also gives null.
            if (t.type.equals(type)) return t;
        }
        return null;
    }
}

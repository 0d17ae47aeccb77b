/*
 * Internship plan kinds, each pairing the code string used for a plan with its display text; every
 * code equals its constant's name.
 */
package com.garvolix.seekliving.moguding_3_0.enumerate;

public enum EnumPlanType {
    D_PRACTICE("D_PRACTICE", "顶岗实习"),
    G_PRACTICE("G_PRACTICE", "跟岗实习"),
    R_PRACTICE("R_PRACTICE", "认识实习"),
    O_PRACTICE("O_PRACTICE", "其他实习");

    private final String type;
    private final String desc;

    EnumPlanType(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getType() { return type; }
    public String getDesc() { return desc; }
}

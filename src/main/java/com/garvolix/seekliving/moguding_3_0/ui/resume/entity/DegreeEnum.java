/*
 * Pairs each mastery level with the code stored in the resume and the label shown; the codes run
 * from 1 to 3 and rise with mastery.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

/** How well a skill/speciality is mastered: the code stored in the resume and its label. */
public enum DegreeEnum {
    COMMONLY(1, "一般"),
    SKILLED(2, "熟练"),
    PROFICIENT(3, "精通");

    private final int code;
    private final String desc;

    DegreeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() { return code; }
    public String getDesc() { return desc; }
}

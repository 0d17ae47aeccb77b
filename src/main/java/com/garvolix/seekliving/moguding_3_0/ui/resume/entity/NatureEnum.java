package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

/** Nature of an expected position (positionNature / jobProperty, 0 = any): code and label. */
public enum NatureEnum {
    FULL_JOB(1, "全职"),
    PART_JOB(2, "兼职"),
    INTERNSHIP(3, "实习");

    private final int code;
    private final String desc;

    NatureEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() { return code; }
    public String getDesc() { return desc; }
}

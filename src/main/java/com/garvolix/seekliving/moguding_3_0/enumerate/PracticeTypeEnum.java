/*
 * Lists practice kinds, each with a type code and a Chinese display label.
 */
package com.garvolix.seekliving.moguding_3_0.enumerate;

public enum PracticeTypeEnum {

    /**
     * Each type code equals the constant's name(), so valueOf(code) finds the constant and throws
     * on an unknown code.
     */
    D_PRACTICE("D_PRACTICE", "顶岗实习"),
    G_PRACTICE("G_PRACTICE", "跟岗实习"),
    R_PRACTICE("R_PRACTICE", "认识实习"),
    O_PRACTICE("O_PRACTICE", "其他实习");

    private String type;
    private String typeValue;

    private PracticeTypeEnum(String type, String typeValue) {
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

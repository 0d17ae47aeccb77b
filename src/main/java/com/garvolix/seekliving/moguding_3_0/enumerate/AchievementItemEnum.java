/*
 * Maps each scoring item to a type string and a Chinese display label.
 */
package com.garvolix.seekliving.moguding_3_0.enumerate;

public enum AchievementItemEnum {

    /**
     * Each type is the constant name with a lowercase first letter, e.g. SchoolTeacher gives
     * schoolTeacher. A type can therefore be matched by iterating values() and comparing
     * getType().
     */
    SchoolTeacher("schoolTeacher", "校内老师评分"),
    CompanyMultiple("companyMultiple", "企业综合评分"),
    MultipleTheory("multipleTheory", "综合理论考"),
    SelfMultiple("selfMultiple", "自我综合评分"),
    OfficeSkill("officeSkill", "科室技能考"),
    OfficeTeacher("officeTeacher", "科室老师评分"),
    OfficeTheory("officeTheory", "科室理论考评分"),
    TaskSelf("taskSelf", "项目自我评分"),
    TaskExample("taskExample", "项目习题");

    private String type;
    private String typeValue;

    private AchievementItemEnum(String type, String typeValue) {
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

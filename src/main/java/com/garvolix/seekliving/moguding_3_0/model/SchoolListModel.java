/*
 * Read-only pair of a school's name and id; nothing in the class assigns either field.
 */
package com.garvolix.seekliving.moguding_3_0.model;

public class SchoolListModel {
    private String schoolName;
    private String schoolId;
    public String getSchoolName() { return schoolName; }
    public String getSchoolId() { return schoolId; }
}

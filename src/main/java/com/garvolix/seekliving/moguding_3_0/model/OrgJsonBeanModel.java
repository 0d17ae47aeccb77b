/*
 * All fields are read-only strings filled from the parsed text. Any field missing from that text
 * stays null, so callers check before showing teacher or student details.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import java.io.Serializable;

/**
 * The user's organisation record, parsed from the "orgJson" text of the personal data: name,
 * school and department for everyone, teacher number for teachers, major, class, student number
 * and grade for students.
 */
public class OrgJsonBeanModel implements Serializable {
    private String userName;
    private String schoolName;
    private String depName;
    private String teacherNumber;
    private String majorName;
    private String majorField;
    private String className;
    private String studentNumber;
    /**
     * grade is kept as text, not a number, so it is shown exactly as received.
     */
    private String grade;

    public String getUserName() { return userName; }
    public String getSchoolName() { return schoolName; }
    public String getDepName() { return depName; }
    public String getTeacherNumber() { return teacherNumber; }
    public String getMajorName() { return majorName; }
    public String getMajorField() { return majorField; }
    public String getClassName() { return className; }
    public String getStudentNumber() { return studentNumber; }
    public String getGrade() { return grade; }
}

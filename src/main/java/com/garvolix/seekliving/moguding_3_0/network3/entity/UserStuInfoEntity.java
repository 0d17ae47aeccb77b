/*
 * Read-only holder of three strings with getters only, so its values arrive through
 * reflection-based filling.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

/**
 * The student part of an achievement record: name, student number and class.
 */
public class UserStuInfoEntity {
    private String username;
    private String studentNumber;
    private String className;

    public String getUsername() { return username; }
    public String getStudentNumber() { return studentNumber; }
    public String getClassName() { return className; }
}

/*
 * Each constant wraps the lower-case key itself. Match a received key against getValue(), not
 * name(), because "student" never equals "STUDENT".
 */
package com.garvolix.seekliving.network.entity;

/** Role keys as the server sends them in userType / roleKey. */
public enum RoleTypeEnum {
    STUDENT("student"),
    TEACHER("teacher"),
    ADVISER("adviser"),
    PROFILE("profile"),
    SCHOOL("school"),
    EPTEACHEREP("epteacherep");

    private final String value;

    RoleTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() { return value; }
}

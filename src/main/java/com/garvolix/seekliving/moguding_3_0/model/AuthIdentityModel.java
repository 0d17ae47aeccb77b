/*
 * Holds a user's identity ids (userId, ssoUserId, teacherId, studentId, schoolId, snowFlakeId)
 * with role and phone, exposed as read-only getters. Because it is Serializable it can be written
 * out whole, for example into an Intent extra. The class never assigns its fields itself.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import java.io.Serializable;

public class AuthIdentityModel implements Serializable {
    private String userId;
    private String ssoUserId;
    private String teacherId;
    private String studentId;
    private String schoolId;
    private String snowFlakeId;
    private String role;
    private String phone;
    public String getUserId() { return userId; }
    public String getSsoUserId() { return ssoUserId; }
    public String getTeacherId() { return teacherId; }
    public String getStudentId() { return studentId; }
    public String getSchoolId() { return schoolId; }
    public String getSnowFlakeId() { return snowFlakeId; }
    public String getRole() { return role; }
    public String getPhone() { return phone; }
}

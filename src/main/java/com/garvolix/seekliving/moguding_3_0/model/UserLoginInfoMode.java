/*
 * Holds the logged-in user's session data: a token, role key and user type, profile values, and an
 * OrgJsonBean with school, major, department, class and the student or teacher ids. Every field
 * has a plain getter and setter with no checks, so any value, null included, is stored as given.
 * The outer class and both nested classes are Serializable. The nested classes are static, so they
 * can be built and serialized without an outer instance.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import java.io.Serializable;

public class UserLoginInfoMode implements Serializable {
    /**
     * The setter replaces the token without any check, so an empty or null value is kept as it is.
     */
    private String token;
    /**
     * roleKey and userType are set separately; nothing ties one to the other.
     */
    private String roleKey;
    private String userType;
    private String userId;
    private String headImg;
    /**
     * nikeName is spelled this way in the field, getter and setter alike, so a rename has to cover
     * all three.
     */
    private String nikeName;
    private String phone;
    private String moguNo;
    private String gender;
    /**
     * Null until setOrgJson assigns it, so callers read school or class only after checking it.
     */
    private OrgJsonBean orgJson;
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getRoleKey() { return roleKey; }
    public void setRoleKey(String roleKey) { this.roleKey = roleKey; }
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getHeadImg() { return headImg; }
    public void setHeadImg(String headImg) { this.headImg = headImg; }
    public String getNikeName() { return nikeName; }
    public void setNikeName(String nikeName) { this.nikeName = nikeName; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getMoguNo() { return moguNo; }
    public void setMoguNo(String moguNo) { this.moguNo = moguNo; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public OrgJsonBean getOrgJson() { return orgJson; }
    public void setOrgJson(OrgJsonBean orgJson) { this.orgJson = orgJson; }

    /**
     * Static nested class: it needs no outer instance. Being Serializable lets the outer object
     * serialize with it.
     */
    public static class OrgJsonBean implements Serializable {
        private String schoolName;
        private String majorName;
        private String depName;
        private String className;
        private String userName;
        private String studentId;
        /**
         * teacheId is spelled this way in its getter and setter too.
         */
        private String teacheId;
        /**
         * Sits beside studentId; both are plain strings and nothing keeps them consistent.
         */
        private String studentNumber;
        public String getSchoolName() { return schoolName; }
        public void setSchoolName(String schoolName) { this.schoolName = schoolName; }
        public String getMajorName() { return majorName; }
        public void setMajorName(String majorName) { this.majorName = majorName; }
        public String getDepName() { return depName; }
        public void setDepName(String depName) { this.depName = depName; }
        public String getClassName() { return className; }
        public void setClassName(String className) { this.className = className; }
        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
        public String getStudentId() { return studentId; }
        public void setStudentId(String studentId) { this.studentId = studentId; }
        public String getTeacheId() { return teacheId; }
        public void setTeacheId(String teacheId) { this.teacheId = teacheId; }
        public String getStudentNumber() { return studentNumber; }
        public void setStudentNumber(String studentNumber) { this.studentNumber = studentNumber; }
    }

    /**
     * Static and Serializable like OrgJsonBean; holds one role's key and name as plain strings.
     */
    public static class RoleGroupBean implements Serializable {
        private String roleKey;
        private String roleName;
        public String getRoleKey() { return roleKey; }
        public void setRoleKey(String roleKey) { this.roleKey = roleKey; }
        public String getRoleName() { return roleName; }
        public void setRoleName(String roleName) { this.roleName = roleName; }
    }
}

/*
 * Plain mutable holder with only getters and setters, where each field is read and changed
 * independently. No constructor is declared, so a new instance starts with null strings.
 */
package com.garvolix.seekliving.moguding_3_0.model;

/**
 * 实习接口信息 - 我的老师
 */

public class PlanInfoMyTeacherMode {
    private String headImg;
    private String schoolTea;
    /**
     * bindState is an int, so an unset value reads as 0 rather than null.
     */
    private int bindState;
    private String userId;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSchoolTea() {
        return schoolTea;
    }

    public void setSchoolTea(String schoolTea) {
        this.schoolTea = schoolTea;
    }

    public int getBindState() {
        return bindState;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

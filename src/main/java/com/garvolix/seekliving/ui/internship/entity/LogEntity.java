/*
 * Holds one log entry's state, comment, author name and creation time, exposed only through
 * getters.
 */
package com.garvolix.seekliving.ui.internship.entity;

public class LogEntity {
    /**
     * A primitive int, so a missing state reads as 0.
     */
    private int state;
    private String allComment;
    private String createName;
    private String createTime;
    public int getState() { return state; }
    public String getAllComment() { return allComment; }
    public String getCreateName() { return createName; }
    public String getCreateTime() { return createTime; }
}

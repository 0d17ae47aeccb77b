/*
 * Holds one log entry for display, filled from outside and read only through getters. The start
 * time stays a String and is never parsed here.
 */
package com.garvolix.seekliving.network.http.base;

import java.io.Serializable;

/**
 * A team log (day, week or month report) of a team member.
 */
public class TeamLogModel implements Serializable {
    private String logTitle;
    private String logContent;
    /** a TeamLogType number */
    private int logType;
    private String logBeginTime;
    /** author */
    private String userName;
    private String userImageUrl;

    public String getLogTitle() {
        return logTitle;
    }

    public String getLogContent() {
        return logContent;
    }

    public int getLogType() {
        return logType;
    }

    public String getLogBeginTime() {
        return logBeginTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }
}

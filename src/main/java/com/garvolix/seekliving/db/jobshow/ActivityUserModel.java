/*
 * ORMLite row for activityUser_table whose key, likeID, is rebuilt from actID and userID whenever
 * either of them is set, so one user's like of one show maps to exactly one row.
 */
package com.garvolix.seekliving.db.jobshow;

import com.garvolix.libs.db.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A user who liked a job show (one row per show and user).
 */
@DatabaseTable(tableName = "activityUser_table")
public class ActivityUserModel extends BaseModel {
    /** actID and userID together, set by their setters */
    @DatabaseField(id = true)
    private String likeID;
    @DatabaseField
    private String actID;
    @DatabaseField
    private String userID;
    @DatabaseField
    private String userName;
    @DatabaseField
    private String userImgUrl;

    public String getActID() {
        return actID;
    }

    public void setActID(String actID) {
        this.actID = actID;
        // Until both ids are set, the missing part becomes the text "null", e.g. setActID("a1")
        // alone gives "a1:null", so set both before saving.
        likeID = actID + ":" + userID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
        // The order of the two setters does not matter: after setActID("a1") and setUserID("u2")
        // the key is "a1:u2" either way.
        likeID = actID + ":" + userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

}

/*
 * ORMLite row for friend_table holding the user's id, name, avatar url, phone, index letter and
 * chat account name, each with a getter and setter. ORMLite needs the empty constructor to build
 * rows when reading, and the full constructor fills all six columns at once.
 */
package com.garvolix.seekliving.db.friend;

import com.garvolix.libs.db.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * A friend of the logged-in user, stored in the friend table (key: userID).
 */
@DatabaseTable(tableName = "friend_table")
public class FriendModel extends BaseModel implements Serializable {
    /**
     * userID is the primary key, so FriendTable's createOrUpdate replaces the row of the same user
     * instead of adding a second one.
     */
    @DatabaseField(id = true)
    private String userID;
    @DatabaseField
    private String userName;
    @DatabaseField
    private String userHeaderUrl;
    @DatabaseField
    private String userPhone;
    /** first letter of the user name, the section key of the letter lists */
    @DatabaseField
    private String userNameFrist;
    /** chat account name */
    @DatabaseField
    private String imUserName;

    public FriendModel() {
    }

    /**
     * Arguments are stored exactly as given; userNameFrist is not derived from userName, so
     * callers must supply it, and FriendTable's listing orders by it.
     */
    public FriendModel(String userID, String userName, String userHeaderUrl, String userPhone,
            String userNameFrist, String imUserName) {
        this.userID = userID;
        this.userName = userName;
        this.userHeaderUrl = userHeaderUrl;
        this.userPhone = userPhone;
        this.userNameFrist = userNameFrist;
        this.imUserName = imUserName;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        // Changing userID changes the row key, so a later update or delete then targets a
        // different row.
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeaderUrl() {
        return userHeaderUrl;
    }

    public void setUserHeaderUrl(String userHeaderUrl) {
        this.userHeaderUrl = userHeaderUrl;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserNameFrist() {
        return userNameFrist;
    }

    public void setUserNameFrist(String userNameFrist) {
        this.userNameFrist = userNameFrist;
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

}

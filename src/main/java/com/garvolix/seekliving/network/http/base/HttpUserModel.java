/*
 * Holds one user record sent by the server. Other code fills it and reads it back through getters.
 * The follow flag is the only value the client can change. Because the class is Serializable, a
 * whole instance can be put into an Intent or a Bundle. Counts come in mixed types, some int and
 * some String. The lists have no default here, so a user with no tasks, tags, skills or teams
 * gives null, not an empty list.
 */
package com.garvolix.seekliving.network.http.base;

import com.garvolix.seekliving.db.team.TeamChatModel;
import java.io.Serializable;
import java.util.List;

/**
 * A user as the 1.x server sends it (login, details, lists).
 */
public class HttpUserModel implements Serializable {
    /** session key, sent with the login reply */
    private String key;
    private String password;
    private String chatPassword;
    /** chat account name */
    private String imUserName;
    private String userID;
    private String userName;
    private String userPhone;
    private String userImgUrl;
    private String userBgImgUrl;
    private String userDescription;
    /** a SexType value */
    private String userGender;
    private int userAge;
    private String userBirthYear;
    private String userHomeTown;
    private String userIdentity;
    private String userLocation;
    /** in metres */
    private int userDistance;
    private String userSchool;
    private String userEducation;
    private String salary;
    /**
     * Kept as a String, unlike followCount, so it must be parsed before any arithmetic or sorting.
     * favoritesCount is the same.
     */
    private String userLikeCount;
    private int followCount;
    private String favoritesCount;
    private int prenticeCount;
    private int mutualFriendCount;
    private int userActivityCount;
    /** 1 = the phone number is hidden */
    private int isPhonePrivacy;
    private long updateOn;
    /** the logged-in user follows this user */
    private boolean follow;
    private List<HttpUserTaskModel> userTasks;
    private List<HttpUserTagModel> userTags;
    private List<HttpUserSkillModel> userSkills;
    private List<TeamChatModel> teams;

    public String getKey() {
        return key;
    }

    public String getPassword() {
        return password;
    }

    public String getChatPassword() {
        return chatPassword;
    }

    public String getImUserName() {
        return imUserName;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public String getUserBgImgUrl() {
        return userBgImgUrl;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public String getUserGender() {
        return userGender;
    }

    public int getUserAge() {
        return userAge;
    }

    public String getUserBirthYear() {
        return userBirthYear;
    }

    public String getUserHomeTown() {
        return userHomeTown;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public int getUserDistance() {
        return userDistance;
    }

    public String getUserSchool() {
        return userSchool;
    }

    public String getUserEducation() {
        return userEducation;
    }

    public String getSalary() {
        return salary;
    }

    public String getUserLikeCount() {
        return userLikeCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public String getFavoritesCount() {
        return favoritesCount;
    }

    public int getPrenticeCount() {
        return prenticeCount;
    }

    public int getMutualFriendCount() {
        return mutualFriendCount;
    }

    public int getUserActivityCount() {
        return userActivityCount;
    }

    public int getIsPhonePrivacy() {
        return isPhonePrivacy;
    }

    public long getUpdateOn() {
        return updateOn;
    }

    public boolean isFollow() {
        return follow;
    }

    /**
     * The only setter. It lets the client change the follow state locally; every other field keeps
     * the value the server sent.
     */
    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    /**
     * Returns the list object itself, so a caller's edits change this model. No empty-list default
     * is given, so check for null.
     */
    public List<HttpUserTaskModel> getUserTasks() {
        return userTasks;
    }

    public List<HttpUserTagModel> getUserTags() {
        return userTags;
    }

    public List<HttpUserSkillModel> getUserSkills() {
        return userSkills;
    }

    public List<TeamChatModel> getTeams() {
        return teams;
    }
}

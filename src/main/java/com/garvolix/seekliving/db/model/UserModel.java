/*
 * Plain serializable bean with one getter and setter per field and no logic, carrying a profile
 * between screens. The count types are mixed: followCount, prenticeCount, mutualFriendCount and
 * userActivityCount are ints, while userLikeCount and favoritesCount are strings that must be
 * parsed before doing arithmetic. Although it extends BaseModel, it has no ORMLite annotations, so
 * nothing in this class maps it to a table.
 */
package com.garvolix.seekliving.db.model;

import com.garvolix.libs.db.BaseModel;
import com.garvolix.seekliving.db.team.TeamChatModel;
import java.io.Serializable;
import java.util.List;

/**
 * A user's profile as the screens show it, copied from the server's HttpUserModel.
 */
public class UserModel extends BaseModel implements Serializable {
    private String key;
    private String userID;
    private String userName;
    /**
     * The phone is kept even when isPhonePrivacy is 1, and hiding it is left to the code that
     * shows it.
     */
    private String userPhone;
    /** chat account name */
    private String imUserName;
    private String userImgUrl;
    private String userBgImgUrl;
    private String userDescription;
    /** a SexType value */
    private String userGender;
    /**
     * Age as text with no range or number check, so an empty or non-numeric value is kept as
     * given.
     */
    private String userAge;
    private String userHomeTown;
    private String userIdentity;
    private String userLocation;
    /** in metres */
    private String userDistance;
    private String userSchool;
    private String userEducation;
    private String salary;
    /**
     * A String, unlike the int followCount below, so callers must parse it before comparing or
     * adding.
     */
    private String userLikeCount;
    /**
     * An int defaults to 0 when never set, so 0 does not tell "not loaded" apart from "no
     * followers".
     */
    private int followCount;
    private String favoritesCount;
    private int prenticeCount;
    private int mutualFriendCount;
    private int userActivityCount;
    /** 1 = the phone number is hidden */
    private int isPhonePrivacy;
    /**
     * Kept as raw text and not parsed into a date here.
     */
    private String updateOn;
    /** the logged-in user follows this user */
    private boolean follow;
    /** titles of the work experiences */
    private List<String> userTasks;
    /** label titles */
    private List<String> userTags;
    /** skill certificate titles */
    private List<String> userSkills;
    /**
     * This list is serialized with the rest of the model, so every TeamChatModel in it must itself
     * be Serializable or writing the user fails.
     */
    private List<TeamChatModel> teams;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getUserBgImgUrl() {
        return userBgImgUrl;
    }

    public void setUserBgImgUrl(String userBgImgUrl) {
        this.userBgImgUrl = userBgImgUrl;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        // Stored as given, with no check that it is a SexType value.
        this.userGender = userGender;
    }

    public String getUserAge() {
        return userAge;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public String getUserHomeTown() {
        return userHomeTown;
    }

    public void setUserHomeTown(String userHomeTown) {
        this.userHomeTown = userHomeTown;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public String getUserDistance() {
        return userDistance;
    }

    /**
     * Text in metres, e.g. "1500" is 1.5 km; any conversion for display happens outside this
     * class.
     */
    public void setUserDistance(String userDistance) {
        this.userDistance = userDistance;
    }

    public String getUserSchool() {
        return userSchool;
    }

    public void setUserSchool(String userSchool) {
        this.userSchool = userSchool;
    }

    public String getUserEducation() {
        return userEducation;
    }

    public void setUserEducation(String userEducation) {
        this.userEducation = userEducation;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getUserLikeCount() {
        return userLikeCount;
    }

    public void setUserLikeCount(String userLikeCount) {
        this.userLikeCount = userLikeCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public String getFavoritesCount() {
        return favoritesCount;
    }

    public void setFavoritesCount(String favoritesCount) {
        this.favoritesCount = favoritesCount;
    }

    public int getPrenticeCount() {
        return prenticeCount;
    }

    public void setPrenticeCount(int prenticeCount) {
        this.prenticeCount = prenticeCount;
    }

    public int getMutualFriendCount() {
        return mutualFriendCount;
    }

    public void setMutualFriendCount(int mutualFriendCount) {
        this.mutualFriendCount = mutualFriendCount;
    }

    public int getUserActivityCount() {
        return userActivityCount;
    }

    public void setUserActivityCount(int userActivityCount) {
        this.userActivityCount = userActivityCount;
    }

    public int getIsPhonePrivacy() {
        return isPhonePrivacy;
    }

    public void setIsPhonePrivacy(int isPhonePrivacy) {
        // Any int is accepted; only 1 carries the hidden meaning, and other values are stored
        // unchanged.
        this.isPhonePrivacy = isPhonePrivacy;
    }

    public String getUpdateOn() {
        return updateOn;
    }

    public void setUpdateOn(String updateOn) {
        this.updateOn = updateOn;
    }

    public boolean isFollow() {
        return follow;
    }

    /**
     * Only this flag changes; followCount is not adjusted with it, so callers that toggle follow
     * must update the count themselves.
     */
    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public List<String> getUserTasks() {
        return userTasks;
    }

    public void setUserTasks(List<String> userTasks) {
        // The list is stored by reference, not copied, so later changes by the caller show up in
        // this model; the same holds for the other list setters.
        this.userTasks = userTasks;
    }

    public List<String> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<String> userTags) {
        this.userTags = userTags;
    }

    public List<String> getUserSkills() {
        return userSkills;
    }

    public void setUserSkills(List<String> userSkills) {
        this.userSkills = userSkills;
    }

    public List<TeamChatModel> getTeams() {
        return teams;
    }

    public void setTeams(List<TeamChatModel> teams) {
        this.teams = teams;
    }

}

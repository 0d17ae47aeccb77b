/*
 * Holds a user's profile: ids, head image, nickname, contact and personal details, tags, social
 * counts and a few flags for list screens. Most details have getters only and are filled by
 * reflection. userId, neteaseImId, headImg, nikeName, check, ifaddgroup, letter and fansNum can
 * also be changed in code. It is Serializable, so a whole profile can go into a Bundle.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.io.Serializable;

public class UserInfoEntity implements Serializable {
    private String userId;
    private String neteaseImId;
    private String headImg;
    private String nikeName;
    private String orgJson;
    /**
     * Kept as one string; this class does not parse any JSON inside it.
     */
    private String userType;
    private String phone;
    private String gender;
    private String signature;
    private String location;
    private String moguNo;
    private String moguAge;
    /**
     * Held as a single string, not a list, and nothing here splits it.
     */
    private String tagarray;
    private String emergency;
    private String birthday;
    private String email;
    /**
     * Unlike NoticeEntity's check flag, this one is not transient, so it survives Java
     * serialization with the rest of the profile.
     */
    private boolean check;
    private String ifaddgroup;
    private String letter;
    /**
     * Boxed Integer, null when absent; compare it with equals, or unbox it only after a null
     * check.
     */
    private Integer isFriend;
    /**
     * Primitive counts default to 0. fansNum can be adjusted in place, for example
     * setFansNum(getFansNum() + 1) turns 12 into 13, while followNum has no setter.
     */
    private int followNum;
    private int fansNum;
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getNeteaseImId() { return neteaseImId; }
    public void setNeteaseImId(String neteaseImId) { this.neteaseImId = neteaseImId; }
    public String getHeadImg() { return headImg; }
    public void setHeadImg(String headImg) { this.headImg = headImg; }
    public String getNikeName() { return nikeName; }
    public void setNikeName(String nikeName) { this.nikeName = nikeName; }
    public String getOrgJson() { return orgJson; }
    public String getUserType() { return userType; }
    public String getPhone() { return phone; }
    public String getGender() { return gender; }
    public String getSignature() { return signature; }
    public String getLocation() { return location; }
    public String getMoguNo() { return moguNo; }
    public String getMoguAge() { return moguAge; }
    public String getTagarray() { return tagarray; }
    public String getEmergency() { return emergency; }
    public String getBirthday() { return birthday; }
    public String getEmail() { return email; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
    public String getIfaddgroup() { return ifaddgroup; }
    public void setIfaddgroup(String ifaddgroup) { this.ifaddgroup = ifaddgroup; }
    public String getLetter() { return letter; }
    public void setLetter(String letter) { this.letter = letter; }
    public Integer getIsFriend() { return isFriend; }
    public int getFollowNum() { return followNum; }
    public int getFansNum() { return fansNum; }
    public void setFansNum(int fansNum) { this.fansNum = fansNum; }
}

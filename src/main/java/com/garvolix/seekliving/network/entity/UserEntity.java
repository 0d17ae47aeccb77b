/*
 * Holds one user record: profile and IM ids, avatar, names, labels, friend and group flags, and
 * gender, all Strings apart from the label list. A check flag starts false and changes through
 * setCheck. The class is not Serializable.
 */
package com.garvolix.seekliving.network.entity;

import java.util.ArrayList;

public class UserEntity {
    private String pfid;
    private String neteaseImId;
    private String headimg;
    private String nickname;
    private boolean check;
    /**
     * Declared as ArrayList, so setLabel needs that concrete type. The same list object is stored
     * and handed out, so edits made through either side show in both.
     */
    private ArrayList<String> label;
    /**
     * ifaddgroup and isFriend are Strings, not booleans, so callers compare their text, and null
     * means unset.
     */
    private String ifaddgroup;
    private String name;
    private String isFriend;
    private String gender;
    /**
     * uname has a setter only and stays separate from name and nickname; setting it changes
     * neither.
     */
    private String uname;
    public String getPfid() { return pfid; }
    public void setPfid(String pfid) { this.pfid = pfid; }
    public String getNeteaseImId() { return neteaseImId; }
    public void setNeteaseImId(String neteaseImId) { this.neteaseImId = neteaseImId; }
    public String getHeadimg() { return headimg; }
    public void setHeadimg(String headimg) { this.headimg = headimg; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
    public ArrayList<String> getLabel() { return label; }
    public void setLabel(ArrayList<String> label) { this.label = label; }
    public String getIfaddgroup() { return ifaddgroup; }
    public String getName() { return name; }
    public String getIsFriend() { return isFriend; }
    public String getGender() { return gender; }
    public void setUname(String uname) { this.uname = uname; }
}

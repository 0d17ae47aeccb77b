/*
 * Record of many string fields filled without setters. Only type and isfollow can be changed
 * afterwards, so a shown item can update them in place.
 */
package com.garvolix.seekliving.dataobject;

import java.util.ArrayList;

public class MyFollow {
    private String pfid;
    private String pkid;
    private String headimg;
    private String nickname;
    private String storeid;
    private String storename;
    private String sbackground;
    private String url;
    private String storedesc;
    private String storeimg;
    private String gender;
    private String roleType;
    private String neteaseImId;
    private String type;
    /**
     * Kept as text, not a boolean.
     */
    private String isfollow;
    /**
     * Null until filled. The getter returns the list itself, so callers can change its contents.
     */
    private ArrayList<String> label;
    public String getPfid() { return pfid; }
    public String getPkid() { return pkid; }
    public String getHeadimg() { return headimg; }
    public String getNickname() { return nickname; }
    public String getStoreid() { return storeid; }
    public String getStorename() { return storename; }
    public String getSbackground() { return sbackground; }
    public String getUrl() { return url; }
    public String getStoredesc() { return storedesc; }
    public String getStoreimg() { return storeimg; }
    public String getGender() { return gender; }
    public String getRoleType() { return roleType; }
    public String getNeteaseImId() { return neteaseImId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getIsfollow() { return isfollow; }
    public void setIsfollow(String isfollow) { this.isfollow = isfollow; }
    public ArrayList<String> getLabel() { return label; }
}

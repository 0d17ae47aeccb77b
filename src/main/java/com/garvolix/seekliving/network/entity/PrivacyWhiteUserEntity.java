/*
 * Profile id, nickname and head image have no setters, so they keep the values the object was
 * built or deserialized with. check starts false and is the only value callers change, through
 * setCheck, so ticking an entry marks the object itself rather than a separate selection set.
 */
package com.garvolix.seekliving.network.entity;

/**
 * A user on the privacy white list: profile id, nickname, head image, and whether it is ticked in
 * the remove list.
 */
public class PrivacyWhiteUserEntity implements java.io.Serializable {
    private String pfid;
    private String nickname;
    private String headimg;
    private boolean check;

    public String getPfid() { return pfid; }
    public String getNickname() { return nickname; }
    public String getHeadimg() { return headimg; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}

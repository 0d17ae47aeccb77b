/*
 * Serializable group member record. Only check has a setter; all the other fields come from parsed
 * data.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class GroupMember implements Serializable {
    private String nickname;
    private String userHead;
    private String account;
    private boolean check;
    public String getNickname() { return nickname; }
    public String getUserHead() { return userHead; }
    public String getAccount() { return account; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}

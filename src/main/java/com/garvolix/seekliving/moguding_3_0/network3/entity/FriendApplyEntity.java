/*
 * Every field except state is fixed once the object is filled by reflection, and setState is the
 * only mutator.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

/**
 * A friend request to the user: who asked (id, nickname, head image), when, and its state
 * (changed in place after agree / refuse).
 */
public class FriendApplyEntity {
    private String userFriendApplyId;
    private String userId;
    private String nikeName;
    private String headImg;
    private String createTime;
    /**
     * Primitive int, so a payload that omits state leaves it at 0 rather than null.
     */
    private int state;

    public String getUserFriendApplyId() { return userFriendApplyId; }
    public String getUserId() { return userId; }
    public String getNikeName() { return nikeName; }
    public String getHeadImg() { return headImg; }
    public String getCreateTime() { return createTime; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
}

/*
 * Pairs the friend and team chat kinds with fixed Chinese label strings, which getType returns in
 * place of a numeric code.
 */
package com.garvolix.seekliving.network.http.base;

public enum MessageListType {
    FRIEND_LIST("发起好友聊天"),
    TEAM_LIST("发起团队聊天");

    private String type;

    private MessageListType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

/*
 * Pairs the two list kinds with fixed Chinese label strings, which getType returns in place of a
 * numeric code.
 */
package com.garvolix.seekliving.network.http.base;

public enum JobShowListType {
    ALL_LIST("推荐技能秀"),
    FRIEND_LIST("好友的秀");

    private String type;

    private JobShowListType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

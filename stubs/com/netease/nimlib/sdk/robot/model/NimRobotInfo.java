// Stand-in for the NetEase NIM SDK: a chat robot account (the stand-in store has none).
package com.netease.nimlib.sdk.robot.model;

public class NimRobotInfo {
    private final String name;
    private final String avatar;

    public NimRobotInfo(String name, String avatar) {
        this.name = name;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}

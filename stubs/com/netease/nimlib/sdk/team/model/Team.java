// Stand-in for the NetEase NIM SDK: a team (group chat) kept in the in-process store.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.io.Serializable;

public class Team implements Serializable {
    private final String id;
    private final TeamTypeEnum type;
    private String name;
    private String icon;
    public String announcement;
    public String introduce;

    public Team(String id, String name, TeamTypeEnum type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public TeamTypeEnum getType() {
        return type;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getIntroduce() {
        return introduce;
    }

    /** Whether the logged-in account is a member. */
    public boolean isMyTeam() {
        // Worked out from NimStore's member list at every call, instead of being kept as a flag on
        // the team.
        NimStore s = NimStore.get();
        return s.account != null && s.member(id, s.account) != null;
    }
}

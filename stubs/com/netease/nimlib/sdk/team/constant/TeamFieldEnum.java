// Stand-in for the NetEase NIM SDK: team fields that TeamService.updateTeam can change.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Announcement, Introduce
}

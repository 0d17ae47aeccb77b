// Stand-in for the NetEase NIM SDK: team fields that createTeam sets and updateTeam can change.
package com.netease.nimlib.sdk.team.constant;

/**
 * The NIM SDK has many more team fields, such as the icon and the verify type.
 */
public enum TeamFieldEnum {
    Name, Announcement, Introduce
}

/*
 * Integer request codes for team screens, each a distinct power of two from 4 to 32.
 */
package com.garvolix.seekliving.nim.team.model;

public interface TeamRequestCode {
    // 跳转到群的相关操作其行为能知晓
    int REQUEST_CODE = 4;
    // 跳转得到好友列表
    int REQUEST_TEAM_MEMBER = 8;
    // 跳转选着群成员列表@
    int REQUEST_TEAM_AIT_MEMBER = 16;
    int REQUEST_TEAM_VIDEO = 32;
}

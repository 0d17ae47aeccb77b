// Stand-in for the NetEase NIM SDK: team kind.
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Normal, Advanced
}

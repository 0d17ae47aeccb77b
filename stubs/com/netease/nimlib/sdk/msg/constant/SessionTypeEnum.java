// Stand-in for the NetEase NIM SDK: kind of chat session.
package com.netease.nimlib.sdk.msg.constant;

/**
 * The NIM SDK also has session kinds such as ChatRoom and System.
 */
public enum SessionTypeEnum {
    P2P, Team
}

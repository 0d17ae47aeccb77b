// Stand-in for the NetEase NIM SDK: kind of message (undef = placeholder anchor made by createEmptyMessage).
package com.netease.nimlib.sdk.msg.constant;

/**
 * The NIM SDK has more message kinds, such as image, audio, video and location.
 */
public enum MsgTypeEnum {
    undef, text, file, custom, tip
}

// Stand-in for the NetEase NIM SDK: login state of the client.
package com.netease.nimlib.sdk;

public enum StatusCode {
    /**
     * Only two states exist here; the NIM SDK's StatusCode has others as well, such as NET_BROKEN,
     * CONNECTING and KICKOUT.
     */
    UNLOGIN, LOGINED
}

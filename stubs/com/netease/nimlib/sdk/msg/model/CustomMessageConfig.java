// Stand-in for the NetEase NIM SDK: per-message switches for the server (history, push, unread
// count); the stand-in has no server and keeps every message in its local history.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}

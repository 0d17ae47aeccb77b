// Stand-in for the NetEase NIM SDK: status-bar notification settings (kept by NIMClient; no message
// ever arrives from outside in the stand-in, so nothing is shown).
package com.netease.nimlib.sdk;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {
    public boolean ring = true;
    public boolean vibrate = true;
    public boolean hideContent;
}

// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.NIMClient), which no registry serves.
// Services work on the in-process NimStore: no keys, no network.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;

public class NIMClient {
    private static final Object[] SERVICES = {new AuthService(), new MsgService(), new TeamService(), new UserService()};

    public static <T> T getService(Class<T> clazz) {
        for (Object s : SERVICES) if (clazz.isInstance(s)) return clazz.cast(s);
        throw new IllegalArgumentException("no service " + clazz);
    }

    public static StatusCode getStatus() {
        return NimStore.get().account != null ? StatusCode.LOGINED : StatusCode.UNLOGIN;
    }

    public static void toggleNotification(boolean on) {
        NimStore.get().notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        NimStore.get().notificationConfig = config;
    }
}

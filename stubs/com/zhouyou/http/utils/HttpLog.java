// Stand-in for RxEasyHttp 2.x's HttpLog (com.zhouyou.http), which no registry serves: logcat output,
// on only after EasyHttp.debug(tag, true).
package com.zhouyou.http.utils;

import android.util.Log;

public final class HttpLog {
    private static String tag = "RxEasyHttp";
    private static boolean enabled;

    private HttpLog() {
    }

    public static void setDebug(String logTag, boolean debug) {
        if (logTag != null) tag = logTag;
        enabled = debug;
    }

    public static void i(String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }
}

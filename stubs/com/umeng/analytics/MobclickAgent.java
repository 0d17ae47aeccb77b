/*
 * Stand-in for UMeng analytics' MobclickAgent with the old members the project calls (no served
 * version has all of them). Nothing is reported: page visits and events are only logged in debug mode.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public enum EScenarioType { E_UM_NORMAL, E_UM_GAME }

    private static boolean debug;
    private static boolean durationTrack = true;
    private static EScenarioType scenario = EScenarioType.E_UM_NORMAL;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void openActivityDurationTrack(boolean open) {
        durationTrack = open;
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenario = type;
    }

    /**
     * Empty body, so no online parameters are fetched, whereas the real agent requests them from
     * the UMeng servers.
     */
    public static void updateOnlineConfig(Context context) {
    }

    public static void onPageStart(String page) {
        log("page start " + page);
    }

    public static void onPageEnd(String page) {
        log("page end " + page);
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        log("event " + eventId + " " + values);
    }

    private static void log(String message) {
        if (debug) {
            Log.d("MobclickAgent", message);
        }
    }
}

/*
 * Stores the chat notification switch and the SDK's status-bar config in one private preferences
 * file, with the config saved as Gson JSON text. Readers get a default, or null when nothing
 * usable is saved. NimUtils.syncData() replaces a null config with a saved default.
 */
package com.garvolix.seekliving.nim;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvolix.seekliving.MyApp;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's chat notification settings, kept in shared preferences.
 */
public class UserPreferences {

    private static final String FILE = "nim_user_preferences";
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_CONFIG = "status_bar_notification_config";

    private static SharedPreferences prefs() {
        // Uses the application context from MyApp, so callers need no Context of their own.
        return MyApp.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Whether new messages are announced in the status bar (on unless turned off). */
    public static boolean getNotificationToggle() {
        return prefs().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /** The saved status-bar settings, null when none were saved. */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = prefs().getString(KEY_STATUS_CONFIG, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, StatusBarNotificationConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // apply() writes to disk in the background. The in-memory preferences update at once, so a
        // following getStatusConfig() already sees the new value.
        prefs().edit().putString(KEY_STATUS_CONFIG, new Gson().toJson(config)).apply();
    }
}

/*
 * Keeps the reminder settings in a private SharedPreferences file, one key per value. Every getter
 * falls back to a default when nothing has been saved, so a fresh install reads as off, 08:00,
 * with the 0x3E day mask.
 */
package com.garvolix.seekliving.ui.setting.signRemind;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sign-in reminder settings: on/off, time of day and the week days it rings on. The days are
 * bits, bit 0 = Sunday ... bit 6 = Saturday (Monday to Friday by default).
 */
public class AlarmsSetting {

    private static final String FILE = "alarm_setting";
    private static final String KEY_ENABLE = "alarm_setting_enable";
    private static final String KEY_DAYS = "alarm_setting_daysofweek";
    private static final String KEY_HOUR = "alarm_setting_hour";
    private static final String KEY_MINUTES = "alarm_setting_minutes";

    private final SharedPreferences prefs;

    public AlarmsSetting(Context context) {
        // The application context is used so that keeping this object does not keep an Activity
        // alive.
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Whether a value has been saved under the key. */
    public boolean containsValue(String key) {
        // Takes the raw key string. The key constants are private, so callers pass the literal
        // itself, e.g. "alarm_setting_hour".
        return prefs.contains(key);
    }

    public boolean isEnble() {
        return prefs.getBoolean(KEY_ENABLE, false);
    }

    public void setEnble(boolean enable) {
        // apply() changes the in-memory values at once and writes the file later, so a getter
        // called right after this sees the new value.
        prefs.edit().putBoolean(KEY_ENABLE, enable).apply();
    }

    public int getDays() {
        // 0x3E is binary 0111110, so bits 1 to 5 are set; by the bit order above these are Monday
        // to Friday.
        return prefs.getInt(KEY_DAYS, 0x3E);
    }

    public void setDays(int days) {
        prefs.edit().putInt(KEY_DAYS, days).apply();
    }

    public int getHour() {
        return prefs.getInt(KEY_HOUR, 8);
    }

    public void setHour(int hour) {
        // Stored as given, with no check; callers keep the hour within 0 to 23 and the minutes
        // within 0 to 59.
        prefs.edit().putInt(KEY_HOUR, hour).apply();
    }

    public int getMinutes() {
        return prefs.getInt(KEY_MINUTES, 0);
    }

    public void setMinutes(int minutes) {
        prefs.edit().putInt(KEY_MINUTES, minutes).apply();
    }
}

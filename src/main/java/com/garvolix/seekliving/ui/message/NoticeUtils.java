/*
 * Reads and rewrites per-screen badge counts in a private preferences file opened on the
 * application context. Every change is a read-modify-write: the JSON string under the main key is
 * parsed into a map, adjusted, and written back whole with apply, which saves asynchronously.
 * Nothing here raises a count; the methods only lower or zero counts already stored.
 */
package com.garvolix.seekliving.ui.message;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Unread notice counts kept on the device. Under each main badge key (a notice screen) there is a
 * count per sub badge key (its tabs), stored as a JSON object in shared preferences.
 */
public class NoticeUtils {

    private static final String FILE = "notice_badge_count";

    private final SharedPreferences prefs;

    public NoticeUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Sub badge key to unread count for a main key (empty when nothing is stored). */
    public Map<String, Integer> getNoticeCountMap(String mainBadgeKey) {
        Map<String, Integer> map = new HashMap<>();
        if (mainBadgeKey == null) {
            return map;
        }
        try {
            // A missing key reads as an empty object. An unparsable string is caught below and
            // leaves the map empty or partly filled, and optInt turns a non-numeric value into 0.
            JSONObject json = new JSONObject(prefs.getString(mainBadgeKey, "{}"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optInt(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /** One notice under the sub key was read. */
    public void minusNoticeCount(String mainBadgeKey, String badgeKey) {
        Map<String, Integer> map = getNoticeCountMap(mainBadgeKey);
        Integer count = map.get(badgeKey);
        // Counts never go below zero. For example, 3 becomes 2, while 0 or a missing sub key
        // leaves the stored string untouched.
        if (count != null && count > 0) {
            map.put(badgeKey, count - 1);
            save(mainBadgeKey, map);
        }
    }

    /** Every notice under the main key was read. */
    public void allNoticeRead(String mainBadgeKey) {
        Map<String, Integer> map = getNoticeCountMap(mainBadgeKey);
        // Only values of existing keys are replaced during the loop, so the map's structure
        // doesn't change. Sub keys are kept with a count of 0 rather than removed.
        for (String key : map.keySet()) {
            map.put(key, 0);
        }
        save(mainBadgeKey, map);
    }

    private void save(String mainBadgeKey, Map<String, Integer> map) {
        // A null main key is never written, which matches getNoticeCountMap returning an empty map
        // for it.
        if (mainBadgeKey != null) {
            prefs.edit().putString(mainBadgeKey, new JSONObject(map).toString()).apply();
        }
    }
}

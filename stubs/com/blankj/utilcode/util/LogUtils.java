// Stand-in for blankj utilcode's LogUtils: logs its arguments at error level, or an object as indented JSON.
package com.blankj.utilcode.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogUtils {
    /**
     * Every line goes under this one fixed tag, whereas utilcode's LogUtils by default tags each
     * line with the calling class's name.
     */
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object c : contents) sb.append(sb.length() > 0 ? " " : "").append(c);
        Log.e(TAG, sb.toString());
    }

    /** Strings are taken as JSON text, other objects are converted with Gson. */
    public static void json(Object content) {
        String json = content instanceof String ? ((String) content).trim() : GsonUtils.toJson(content);
        try {
            json = json.startsWith("[") ? new JSONArray(json).toString(2) : new JSONObject(json).toString(2);
        } catch (JSONException ignored) {
            // not JSON: logged as it is
        }
        Log.d(TAG, json);
    }
}

/*
 * Thin static wrappers over android.util.Log; String.valueOf makes a null message log as "null"
 * instead of throwing.
 */
package com.garvolix.seekliving.moguding_3_0.async;

/** Short-hand logging for the async helpers and the screens using them (tag "async" unless given). */
public final class Log {
    private static final String TAG = "async";

    private Log() {
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}

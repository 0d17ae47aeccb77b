package com.garvolix.seekliving.utils;

import android.util.Log;

/**
 * Error log lines under one app tag.
 */
public class Loggers {

    private static final String TAG = "seekliving";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

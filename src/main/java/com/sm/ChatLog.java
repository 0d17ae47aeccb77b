/*
 * Thin wrappers that pass a tag and a message to Android's debug and info logs.
 */
package com.sm;

import android.util.Log;

/**
 * Log output of the chat layer.
 */
public class ChatLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}

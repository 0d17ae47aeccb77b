/*
 * Shows a toast of short duration with the given text on the given context.
 */
package com.sm.lib.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the chat screens.
 */
public class ChatToast {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

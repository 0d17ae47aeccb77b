/*
 * Starts the resume editors from the given activity with request code 1. The overloads differ only
 * in how many extras they add: none, the flag alone, or type, content and flag together. Results
 * therefore always come back to the activity's onActivityResult with code 1.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the resume editors for a result (request code 1), with the extras they read:
 * "intent_data_key" (type), "intent_data_key2" (content), "intent_data_key3" (submit / clone flag).
 */
public final class IntentUtils {
    /**
     * The same value is used by ManagementModuleFragment for the screens it starts itself.
     */
    private static final int REQUEST_CODE = 1;

    private IntentUtils() {
    }

    public static void intentExperienceActivity(Activity activity, Class<?> target) {
        activity.startActivityForResult(new Intent(activity, target), REQUEST_CODE);
    }

    public static void intentExperienceActivity(Activity activity, Class<?> target, boolean flag) {
        Intent intent = new Intent(activity, target);
        intent.putExtra("intent_data_key3", flag);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void intentExperienceActivity(Activity activity, Class<?> target, int type, String content, boolean flag) {
        Intent intent = new Intent(activity, target);
        intent.putExtra("intent_data_key", type);
        intent.putExtra("intent_data_key2", content);
        intent.putExtra("intent_data_key3", flag);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Opens a list screen that manages several entries itself (no entry handed over). */
    public static void intentExperienceActivityV2(Activity activity, Class<?> target) {
        // Same intent and request code as the overload with no extras.
        activity.startActivityForResult(new Intent(activity, target), REQUEST_CODE);
    }
}

// Stand-in for blankj utilcode's ActivityUtils: starts an activity from the top one and finishes activities
// by class, down to a class, or all of them.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void startActivity(Intent intent) {
        List<Activity> list = Utils.activities();
        if (!list.isEmpty()) {
            list.get(list.size() - 1).startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }
    }

    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity a : Utils.activities()) if (a.getClass().equals(clz)) a.finish();
    }

    public static void finishAllActivities() {
        List<Activity> list = Utils.activities();
        for (int i = list.size() - 1; i >= 0; i--) list.get(i).finish();
    }

    /** Finishes the activities above the top-most clz one (and that one too when isIncludeSelf); false if there is none. */
    public static boolean finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf) {
        List<Activity> list = Utils.activities();
        boolean found = false;
        for (Activity a : list) found |= a.getClass().equals(clz);
        if (!found) return false;
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity a = list.get(i);
            if (a.getClass().equals(clz)) {
                if (isIncludeSelf) a.finish();
                return true;
            }
            a.finish();
        }
        return true;
    }
}

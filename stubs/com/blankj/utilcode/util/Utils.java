// Part of the stand-in for blankj utilcode (com.blankj.utilcode.util), served only as an AndroidX AAR: finds
// the Application through ActivityThread.currentApplication() and keeps the live activities (last = top)
// through activity lifecycle callbacks, seeded from ActivityThread's activity records when available.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class is package-private and has no init(Application), unlike utilcode's public Utils,
 * which can be given the Application through init.
 */
final class Utils {
    private static Application app;
    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    private Utils() {
    }

    static synchronized Application getApp() {
        if (app != null) return app;
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            app = (Application) at.getMethod("currentApplication").invoke(null);
            try {
                Field f = at.getDeclaredField("mActivities");
                f.setAccessible(true);
                for (Object record : ((Map<?, ?>) f.get(at.getMethod("currentActivityThread").invoke(null))).values()) {
                    Field af = record.getClass().getDeclaredField("activity");
                    af.setAccessible(true);
                    Activity a = (Activity) af.get(record);
                    if (a != null && !a.isFinishing()) ACTIVITIES.add(a);
                }
            } catch (Exception ignored) {
                // the records are an implementation detail; the callbacks below track activities from now on
            }
        } catch (Exception e) {
            throw new IllegalStateException("utilcode stand-in: no Application available", e);
        }
        if (app == null) throw new IllegalStateException("utilcode stand-in: no Application available");
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                toTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                toTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ACTIVITIES) {
                    ACTIVITIES.remove(activity);
                }
            }
        });
        return app;
    }

    private static void toTop(Activity activity) {
        synchronized (ACTIVITIES) {
            ACTIVITIES.remove(activity);
            ACTIVITIES.addLast(activity);
        }
    }

    /** A copy of the live activities, the top one last. */
    static List<Activity> activities() {
        getApp();
        synchronized (ACTIVITIES) {
            return new ArrayList<>(ACTIVITIES);
        }
    }
}

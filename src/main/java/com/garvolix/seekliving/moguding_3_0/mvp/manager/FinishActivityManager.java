/*
 * Keeps one shared activity list behind a lazily created singleton, with every method synchronized
 * so threads see a single order. Activities join at the end through addActivity, and the end is
 * the current one. Every finishing path goes through finishActivity(Activity), which drops the
 * entry before calling finish.
 */
package com.garvolix.seekliving.moguding_3_0.mvp.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities: the last one added is the current one; activities can be found
 * and finished by class, and all of them at once.
 */
public class FinishActivityManager {
    /**
     * Created on the first getManager call; the static synchronized getter guards that creation.
     */
    private static FinishActivityManager manager;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized FinishActivityManager getManager() {
        if (manager == null) {
            manager = new FinishActivityManager();
        }
        return manager;
    }

    public synchronized void addActivity(Activity activity) {
        // Removing first keeps each activity in the list once and moves a re-added one to the top:
        // for [A, B], adding A gives [B, A].
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized Activity currentActivity() {
        // Returns null on an empty list instead of throwing.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized boolean findActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Matches the exact class only; an instance of a subclass of cls does not count.
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void finishActivity(Activity activity) {
        // Acts only if the activity was in the list, and removes it before finish. isFinishing
        // skips the finish call for an activity that is already closing.
        if (activity != null && activities.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public synchronized void finishActivity(Class<?> cls) {
        // Iterates a copy because finishActivity removes entries, and removing from the live list
        // while iterating it would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
        activities.clear();
    }
}

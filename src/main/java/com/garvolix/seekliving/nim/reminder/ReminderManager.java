/*
 * Keeps a process-wide list of callbacks and passes each reported count straight to them. It
 * stores no count of its own, so a callback registered later sees only later reports.
 */
package com.garvolix.seekliving.nim.reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the number of chat sessions with unread messages, as reported by the message page, and
 * tells the registered callbacks when it changes.
 */
public class ReminderManager {

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(int unreadNum);
    }

    private static final ReminderManager INSTANCE = new ReminderManager();

    private final List<UnreadNumChangedCallback> callbacks = new ArrayList<>();

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        // Loops over a copy, so a callback may unregister itself during the call without breaking
        // the loop.
        for (UnreadNumChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onUnreadNumChanged(unreadNum);
        }
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        // Duplicates are skipped, so registering twice still gives one call per report.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        callbacks.remove(callback);
    }
}

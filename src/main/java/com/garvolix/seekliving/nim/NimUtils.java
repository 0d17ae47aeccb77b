/*
 * Connects the chat SDK to the message page. Unread-count events are posted only after both calls
 * have been made: registerMsgUnreadInfoObserver(true) subscribes to ReminderManager, and
 * registerObservers(true) opens the gate. Either call alone posts nothing.
 */
package com.garvolix.seekliving.nim;

import android.content.Context;

import com.garvolix.seekliving.nim.reminder.ReminderManager;
import com.garvolix.seekliving.nim.session.SessionHelper;
import com.garvolix.seekliving.util.event.Event;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import de.greenrobot.event.EventBus;

/**
 * IM glue of the message page: after login it hands the user's notification settings to the SDK
 * and registers the app's message rows; while the page observes, changes of the unread session
 * count are announced with the "changUnReadNum" message event.
 */
public class NimUtils implements ReminderManager.UnreadNumChangedCallback {

    private static NimUtils instance;

    private boolean observing;
    /**
     * Starts at -1, so the first count reported while observing always differs and is posted; a
     * first report of 0 still fires.
     */
    private int lastUnreadNum = -1;

    /** One instance for the app; the settings it syncs are the application's, not the caller's. */
    public static synchronized NimUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NimUtils();
        }
        return instance;
    }

    /** Applies the saved notification switch and status-bar settings (defaults saved on first use). */
    public void syncData() {
        SessionHelper.init();
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        // An absent config and an unparseable one both come back null. In either case the defaults
        // are saved over it, and the same object is then applied.
        if (config == null) {
            config = new StatusBarNotificationConfig();
            UserPreferences.setStatusConfig(config);
        }
        NIMClient.updateStatusBarNotificationConfig(config);
    }

    /** Starts / stops passing changes on to the page. */
    public void registerObservers(boolean register) {
        observing = register;
    }

    public void registerMsgUnreadInfoObserver(boolean register) {
        if (register) {
            ReminderManager.getInstance().registerUnreadNumChangedCallback(this);
        } else {
            ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
        }
    }

    @Override
    public void onUnreadNumChanged(int unreadNum) {
        if (!observing || unreadNum == lastUnreadNum) {
            return;
        }
        // Updated only while observing. A change that arrives while the gate is closed is dropped,
        // and a later report equal to the last posted value stays silent.
        lastUnreadNum = unreadNum;
        Event.MessageEvent event = new Event.MessageEvent();
        // The event carries only this tag, not the count, so the receiver must get the number some
        // other way.
        event.setTag("changUnReadNum");
        EventBus.getDefault().post(event);
    }
}

/*
 * Passes update notices between screens over LocalBroadcastManager. The static send methods stamp
 * an action string and put the UpdateType name under KEY_TYPE, and the shared instance's onReceive
 * matches both before calling one of four listeners. A screen gets the instance from getIntance,
 * sets its listener and calls registerReceive with its action; unRegisterReceive detaches it from
 * all actions at once. Each listener kind is a single field, so setting one replaces the one set
 * before.
 */
package com.garvolix.seekliving.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.garvolix.seekliving.ui.main.find.master.FindMasterFragment;
import com.garvolix.seekliving.ui.main.jobshow.JobShowFragment;
import com.garvolix.seekliving.ui.main.me.message.MeMessageFragment;
import com.garvolix.seekliving.ui.main.me.team.MeTeamFragment;

import java.util.HashSet;
import java.util.Set;

public class UpdateBroadcastReceiver extends BroadcastReceiver {

    public static final String KEY_TYPE = "type";
    public static final String KEY_VALUE = "value";

    /**
     * jobAction and messageAction use full class names while MasterAction and meTeamAction use
     * simple names; each is only an action string and must be the same on the sending and
     * registering side.
     */
    public static final String jobAction = JobShowFragment.class.getName();

    public static final String messageAction = MeMessageFragment.class.getName();

    public static final String MasterAction = FindMasterFragment.class.getSimpleName();

    public static final String meTeamAction = MeTeamFragment.class.getSimpleName();

    public enum UpdateType {
        JobShow,
        Chat,
        Master,
        MeTeam,
        /** the job show title (team list) changed, e.g. after joining a team */
        Title;
    }

    private OnRefreshUpdateListener onJobRefreshUpdateListener;

    public void setJobOnRefreshUpdateListener(OnRefreshUpdateListener onJobRefreshUpdateListener) {
        this.onJobRefreshUpdateListener = onJobRefreshUpdateListener;
    }

    private OnRefreshUpdateListener onMessageRefreshUpdateListener;

    public void setOnMessageRefreshUpdateListener(OnRefreshUpdateListener onRefreshUpdateListener) {
        this.onMessageRefreshUpdateListener = onRefreshUpdateListener;
    }

    private OnRefreshMasterUpdateListener onRefreshMasterUpdateListener;

    public void setOnRefreshMasterUpdateListener(OnRefreshMasterUpdateListener onRefreshMasterUpdateListener) {
        this.onRefreshMasterUpdateListener = onRefreshMasterUpdateListener;
    }

    private OnRefreshTeamUpdateListener onRefreshTeamUpdateListener;

    public void setOnRefreshTeamUpdateListener(OnRefreshTeamUpdateListener onRefreshTeamUpdateListener) {
        this.onRefreshTeamUpdateListener = onRefreshTeamUpdateListener;
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards;
     * registerReceive and unRegisterReceive register and unregister this instance.
     */
    public static UpdateBroadcastReceiver getIntance() {
        if (updateBroadcastReceiver == null) {
            updateBroadcastReceiver = new UpdateBroadcastReceiver();
        }
        return updateBroadcastReceiver;
    }

    private static UpdateBroadcastReceiver updateBroadcastReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null or unknown type matches none of the four branches, so such a broadcast is
        // ignored.
        String type = intent.getStringExtra(KEY_TYPE);
        String value = intent.getStringExtra(KEY_VALUE);
        String action = intent.getAction();
        // The job listener receives both JobShow and Title; valueOf cannot fail here because type
        // has just matched one of those two names.
        if (action.equals(jobAction) && (UpdateType.JobShow.name().equals(type) ||
                UpdateType.Title.name().equals(type)) &&
                onJobRefreshUpdateListener != null) {
            onJobRefreshUpdateListener.callBack(UpdateType.valueOf(type), value);
        }

        if (action.equals(messageAction) && UpdateType.Chat.name().equals(type) &&
                onMessageRefreshUpdateListener != null) {
            onMessageRefreshUpdateListener.callBack(UpdateType.Chat, value);
        }

        if (action.equals(MasterAction) && UpdateType.Master.name().equals(type) &&
                onRefreshMasterUpdateListener != null) {
            // The Master and MeTeam listeners receive the whole Intent, so they can read any
            // extras the sender put on it, not just a value string.
            onRefreshMasterUpdateListener.callBack(intent);
        }

        if (action.equals(meTeamAction) && UpdateType.MeTeam.name().equals(type) &&
                onRefreshTeamUpdateListener != null) {
            onRefreshTeamUpdateListener.callBack(intent);
        }
    }

    /**
     * The value may be null, in which case the listener's value argument is null too.
     */
    public static void sendReceive(Context context, UpdateType updateType, String value) {
        if (context != null) {
            Intent intent = new Intent();
            // Only JobShow, Title and Chat get an action here.
            if (updateType == UpdateType.JobShow || updateType == UpdateType.Title) {
                intent.setAction(jobAction);
            } else if (updateType == UpdateType.Chat) {
                intent.setAction(messageAction);
            }
            intent.putExtra(KEY_TYPE, updateType.name());
            intent.putExtra(KEY_VALUE, value);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static void sendMasterReceive(Context context, UpdateType updateType, Intent data) {
        if (context != null) {
            // The caller's Intent is changed in place: its action and KEY_TYPE extra are
            // overwritten, and onReceive forwards it only when updateType is Master.
            data.setAction(MasterAction);
            data.putExtra(KEY_TYPE, updateType.name());
            LocalBroadcastManager.getInstance(context).sendBroadcast(data);
        }
    }

    public static void sendTeamReceive(Context context, UpdateType updateType, Intent data) {
        if (context != null) {
            // Only MeTeam sets the action; for any other type the Intent keeps whatever action it
            // already had.
            if (updateType == UpdateType.MeTeam) {
                data.setAction(meTeamAction);
            }
            data.putExtra(KEY_TYPE, updateType.name());
            LocalBroadcastManager.getInstance(context).sendBroadcast(data);
        }
    }

    /** The actions the shared instance is registered for. */
    private final Set<String> actions = new HashSet<>();

    public void registerReceive(Context context, String action) {
        // Always registers the shared static instance, not this object. The filter matches only
        // the given action. Each action is registered once, so a page opened again does not have
        // every broadcast delivered to its listener twice.
        if (!actions.add(action)) return;
        LocalBroadcastManager.getInstance(context).registerReceiver(updateBroadcastReceiver, new IntentFilter(action));
    }

    /**
     * Clearing the record lets later registerReceive calls register their actions again, and
     * unregisterReceiver removes the shared instance from every filter it was registered with.
     */
    public void unRegisterReceive(Context context) {
        actions.clear();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(updateBroadcastReceiver);
    }

    /**
     * Used for the job and chat updates, which carry the matched type and the KEY_VALUE string.
     */
    public interface OnRefreshUpdateListener {
        void callBack(UpdateType updateType, String value);
    }

    public interface OnRefreshMasterUpdateListener {
        void callBack(Intent intent);
    }

    public interface OnRefreshTeamUpdateListener {
        void callBack(Intent intent);
    }
}

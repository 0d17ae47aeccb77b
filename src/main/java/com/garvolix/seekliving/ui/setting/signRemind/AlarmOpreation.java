/*
 * Builds the PendingIntents for AlarmReceiver and schedules them with AlarmManager. The reminder
 * always uses request code 0 and the sync uses request code 1, so each call rebuilds an identical
 * PendingIntent and replaces or cancels the previous alarm of the same kind.
 */
package com.garvolix.seekliving.ui.setting.signRemind;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

/**
 * Schedules the broadcasts {@link AlarmReceiver} handles: the sign-in reminder (action
 * ...alarm_alert, at the next chosen day and time) and the hourly attendance sync (action
 * ...alarm_sign_restart, request code 1).
 */
public class AlarmOpreation {

    static final String ACTION_ALERT = "com.garvolix.seekliving.alarm_alert";
    static final String ACTION_SIGN_RESTART = "com.garvolix.seekliving.alarm_sign_restart";

    /**
     * The same action and request code always give a matching PendingIntent, and
     * FLAG_UPDATE_CURRENT reuses it. That is what lets cancel() and later schedules reach the
     * alarm set before. The mutability flag is required from Android 12.
     */
    private static PendingIntent broadcast(Context context, String action, int requestCode) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    /** Sets the reminder for the next chosen week day and time (cancels it when switched off). */
    public static void openAlarmManager(Context context, AlarmsSetting setting) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = broadcast(context, ACTION_ALERT, 0);
        // Cancelling first means that disabling the reminder, or clearing every day, removes any
        // alarm set earlier.
        am.cancel(pi);
        int days = setting.getDays();
        // The days value is treated as a 7-bit week mask, with Sunday at bit 0 and Saturday at bit
        // 6. If no bit is set, nothing is scheduled.
        if (!setting.isEnble() || (days & 0x7F) == 0) {
            return;
        }
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, setting.getHour());
        next.set(Calendar.MINUTE, setting.getMinutes());
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        // Eight steps are needed because today's time may already have passed, and then the same
        // weekday a week later must still be reachable. For example, with only Monday set, a 09:00
        // reminder and the clock at Monday 10:00, steps 0–6 fail and step 7 picks next Monday.
        for (int i = 0; i < 8; i++) {
            // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so subtracting SUNDAY gives a bit
            // index from 0 to 6.
            int bit = next.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            if (next.getTimeInMillis() > now && ((days >> bit) & 1) == 1) {
                break;
            }
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !am.canScheduleExactAlarms()) {
            // Without the exact-alarm permission the system may shift the reminder a little.
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android 6 the alarm also fires while the device is idle.
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pi);
        } else {
            am.setExact(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pi);
        }
    }

    /**
     * Cancels the reminder alarm and then the PendingIntent itself, so a later schedule has to
     * build a new one.
     */
    public static void closeAlarmManager(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = broadcast(context, ACTION_ALERT, 0);
        am.cancel(pi);
        pi.cancel();
    }

    /** Repeats the attendance sync every hour from an hour from now. */
    public static void signSyncAlarmManager(Context context) {
        // The sync uses its own action and request code 1, so it never replaces or cancels the
        // reminder. Calling it again resets the first run to an hour from that call.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HOUR, broadcast(context, ACTION_SIGN_RESTART, 1));
    }
}

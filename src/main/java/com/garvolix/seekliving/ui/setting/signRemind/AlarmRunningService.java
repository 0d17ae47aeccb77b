/*
 * Runs as the service the receiver starts, either re-arming the reminder alarm or running an
 * attendance sync, depending on the "type" extra. On Android 8.0+ each start creates the
 * notification channel that the receiver's notifications use and promotes the service to the
 * foreground. The type from the last start is kept in a field so onDestroy knows whether to close
 * the alarm manager.
 */
package com.garvolix.seekliving.ui.setting.signRemind;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.garvolix.seekliving.moguding_3_0.ui.sign.utils.SyncAttendanceAsyncTask;
import com.garvolix.seekliving.util.LogUtils;

public class AlarmRunningService extends Service {
    private static final String TAG = "AlarmRunningService";
    /**
     * Kept across starts; a null intent, which START_STICKY can deliver, leaves the previous value
     * in place.
     */
    private String type = "";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    //适用于Android 8.0系统 创建通知渠道并以前台服务运行
    public void createChancelNotification() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("com.garvolix.seekliving.signRemind",
                    "signRemind", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
            manager.createNotificationChannel(mChannel);

            // An empty notification on this channel is enough to meet the startForeground
            // requirement; the id passed to startForeground must be non-zero.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.garvolix.seekliving.signRemind");
            Notification notification = builder.build();
            startForeground(Integer.MAX_VALUE, notification);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e(TAG, "-----------onStartCommand----------");
        createChancelNotification();
        if (intent != null) {
            type = intent.hasExtra("type") ? intent.getStringExtra("type") : "";
        }
        // Only the exact value "sign" runs the sync; an empty or any other type re-arms the alarm
        // from the saved settings.
        if (!TextUtils.isEmpty(type) && type.equals("sign")) {
            SyncAttendanceAsyncTask syncTimeAsyncTask = new SyncAttendanceAsyncTask(this);
            syncTimeAsyncTask.execute();
        } else {
            AlarmsSetting alarmsSetting = new AlarmsSetting(this);
            //start alarm manager
            AlarmOpreation.openAlarmManager(this, alarmsSetting);
        }
        return Service.START_STICKY;//service进程被kill后，系统会重新创建service并调用onStartCommand，此时intent可能为null
    }

    @Override
    public void onDestroy() {
        LogUtils.e(TAG, "-----------onDestroy----------");
        // A sync-type service leaves the alarm manager alone on destroy; for other types the alarm
        // it opened is closed.
        if (TextUtils.isEmpty(type) || !type.equals("sign")) {
            AlarmOpreation.closeAlarmManager(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

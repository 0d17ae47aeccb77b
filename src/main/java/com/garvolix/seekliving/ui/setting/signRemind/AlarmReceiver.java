/*
 * Handles three kinds of broadcast for the sign-in reminder: the app's own alarm action; the boot,
 * unlock and package-restart system actions; and a sync-restart action. On the alarm action it
 * checks that the reminder is enabled and that no sign-in sync was cached today. It then either
 * posts a notification when the app is in the background, or shows a dialog with ringtone and
 * vibration over the current activity when it is in the foreground. Each branch that gets past the
 * enabled check ends by starting AlarmRunningService. Only the sync-restart action passes type
 * "sign", so the service runs attendance sync instead of re-arming the alarm.
 */
package com.garvolix.seekliving.ui.setting.signRemind;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.login.UserLoginActivity;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.ui.publish.PublishActivity;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.widget.HintDialog;

public class AlarmReceiver extends BroadcastReceiver {
    private AlarmsSetting alarmsSetting;
    /**
     * Created with the receiver; startMedia sets its data source and starts it, and both the
     * dialog's confirm handler and the one-second timer stop it.
     */
    private MediaPlayer mp = new MediaPlayer();
    /**
     * Assigned only in startVibrator, so it stays null until that method has run; the confirm
     * handler and the timed stop both call cancel on it.
     */
    private Vibrator vibrator;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.garvolix.seekliving.alarm_alert")) {
            alarmsSetting = new AlarmsSetting(context);
            // A disabled reminder returns before startAlarmService, so the alarm is not re-armed
            // from this branch.
            if (!alarmsSetting.isEnble()) {//闹钟是否打开
                return;
            }
            // 进行签到同步回来的时间
            long time = SPUtils.getInstance().getLong("sign_cache_time");
            boolean isShowDialog = true;//默认都显示弹窗　不签到就要提醒
            // Zero means no sync time has been cached, so the reminder stays on. Otherwise the day
            // of the cached time is compared with today's, so a sync cached on any earlier day
            // still triggers the reminder.
            if (time != 0) {//当天已同步签到则不再提醒
                isShowDialog = !TimesUtils.getDateLong(time).equals(TimesUtils.getDateLong(System.currentTimeMillis()));
            }
            if (isShowDialog) {//今日尚未同步签到时提醒
                // Background path: remind through a notification, since no activity is on screen
                // to host a dialog.
                if (!MyApp.getApplication().isForeground) { //桌面模式
                    String pfprofileId = PreferenceConfig.getInstance(context).getPfprofileId();
                    Intent signIntent = new Intent();
                    // An empty profile id opens the login screen, otherwise the home screen; the
                    // confirm handler below repeats the same choice.
                    if (StringUtil.isEmpty(pfprofileId)) {
                        signIntent.setClass(context, UserLoginActivity.class);
                    } else {
                        signIntent.setClass(context, HomeActivity.class);
                    }
                    // NEW_TASK is required because the activity is launched from a receiver
                    // context rather than from an activity.
                    signIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot,
                    // replacing its target on each alarm.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, signIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    //定义通知栏展现的内容信息
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification.Builder builder = new Notification.Builder(context);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        // Must match the channel id created in
                        // AlarmRunningService.createChancelNotification, otherwise Android 8.0+
                        // does not post the notification.
                        builder.setChannelId("com.garvolix.seekliving.signRemind");
                    }
                    builder.setContentTitle("闹钟提醒");
                    builder.setContentText(context.getResources().getString(R.string.setting_signremind_tips_content));
                    builder.setSmallIcon(R.drawable.app_icon);//设置图标
                    Notification baseNotification = builder.getNotification();
                    baseNotification.contentIntent = pendingIntent;//点击后的意图
                    baseNotification.flags = Notification.FLAG_AUTO_CANCEL;//点击后消失
                    baseNotification.defaults = Notification.DEFAULT_SOUND;//设置默认的新消息提示音等
                    //发送通知
                    notificationManager.notify(R.drawable.app_icon, baseNotification);
                } else {
                    // Foreground path: the dialog is attached to whichever activity
                    // FinishActivityManager reports as current.
                    HintDialog dialog = new HintDialog(FinishActivityManager.getManager().currentActivity());
                    dialog.setConfirmText(R.string.confirm_text);
                    dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mp.stop();
                            vibrator.cancel();
                            // Navigation is skipped when the current activity is PublishActivity,
                            // matched by simple class name.
                            if (!FinishActivityManager.getManager().currentActivity().getClass().getSimpleName().
                                    equals(PublishActivity.class.getSimpleName())) {
                                String pfprofileId = PreferenceConfig.getInstance(context).getPfprofileId();
                                Intent signIntent = new Intent();
                                if (StringUtil.isEmpty(pfprofileId)) {
                                    signIntent.setClass(context, UserLoginActivity.class);
                                } else {
                                    signIntent.setClass(context, HomeActivity.class);
                                }
                                signIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(signIntent);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.showBtn(context.getResources().getString(R.string.setting_signremind_tips_content),
                            "闹钟提醒", true, false);
                    // Ringtone and vibration start after the dialog is shown, and the sleep below
                    // stops both after one second on the receiving thread.
                    startMedia(context);
                    startVibrator(context);
                    try {
                        Thread.sleep(1000);
                        mp.stop();
                        vibrator.cancel();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
            // Runs whether or not a reminder was shown, so the service re-arms the next alarm.
            startAlarmService(context, "");
        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)
                || intent.getAction().equals(Intent.ACTION_USER_PRESENT)
                || intent.getAction().equals(Intent.ACTION_PACKAGE_RESTARTED)) {
            startAlarmService(context, "");
        } else if (intent.getAction().equals("com.garvolix.seekliving.alarm_sign_restart")) {
            LogUtils.i("signSyncAlarm", "restart");
            // Type "sign" makes the service run the attendance sync instead of re-arming the
            // alarm.
            startAlarmService(context, "sign");
        }

    }

    /**
     * 再次启动service
     *
     * @param context
     */
    private void startAlarmService(Context context, String type) {
        Intent i1 = new Intent(context, AlarmRunningService.class);
        i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i1.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        i1.putExtra("type", type);
        // On Android 8.0+ the service must be started with startForegroundService and must then
        // call startForeground, which createChancelNotification does.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(i1);
        } else {
            context.startService(i1);
        }
    }

    private void startMedia(Context context) {
        try {
            // Uses the system's default alarm sound; any failure here is only logged, so the
            // dialog still shows.
            mp.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            mp.prepare();
            mp.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void startVibrator(Context context) {
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Waits 500 ms, vibrates 1000 ms, waits 500 ms, vibrates 1000 ms; repeat index 0 loops
            // the pattern from the start until cancel is called.
            long[] pattern = {500, 1000, 500, 1000};
            vibrator.vibrate(pattern, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

package com.garvolix.seekliving.ui.keepAlive;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.garvolix.seekliving.R;

public class KeepLiveService extends Service {

    public static final int NOTIFICATION_ID = 0x11;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("KeepLiveService");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(NOTIFICATION_ID, new Notification());
        } else {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.drawable.app_icon);
            startForeground(NOTIFICATION_ID, builder.build());
            Intent intent = new Intent(this, InnerService.class);
            startService(intent);
        }

    }

    public static class InnerService extends Service {


        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        public void onCreate() {
            super.onCreate();

            System.out.println("InnerService");

            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.drawable.app_icon);
            startForeground(NOTIFICATION_ID, builder.build());
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopForeground(true);
                    NotificationManager mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    mManager.cancel(NOTIFICATION_ID);
                    stopSelf();
                }
            }, 100);

        }

    }

}

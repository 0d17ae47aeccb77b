// Stand-in for the Easemob 2.x SDK's copy of NotificationCompat: the same builder API, handing on
// to the support library's NotificationCompat.
package com.easemob.chat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RemoteViews;

public class NotificationCompat {
    public static class Action {
        public int icon;
        public CharSequence title;
        public PendingIntent actionIntent;

        public Action(int icon, CharSequence title, PendingIntent intent) {
            this.icon = icon;
            this.title = title;
            this.actionIntent = intent;
        }
    }

    /** A style builds the notification of the builder it was set on (null before that). */
    public abstract static class Style {
        Builder builder;

        android.support.v4.app.NotificationCompat.Style support() { return null; }

        public Notification build() { return builder != null ? builder.build() : null; }
    }

    public static class BigPictureStyle extends Style {
        private final android.support.v4.app.NotificationCompat.BigPictureStyle s = new android.support.v4.app.NotificationCompat.BigPictureStyle();

        @Override
        android.support.v4.app.NotificationCompat.Style support() { return s; }

        public BigPictureStyle setBigContentTitle(CharSequence title) { s.setBigContentTitle(title); return this; }

        public BigPictureStyle setSummaryText(CharSequence text) { s.setSummaryText(text); return this; }

        public BigPictureStyle bigPicture(Bitmap b) { s.bigPicture(b); return this; }

        public BigPictureStyle bigLargeIcon(Bitmap b) { s.bigLargeIcon(b); return this; }
    }

    public static class InboxStyle extends Style {
        private final android.support.v4.app.NotificationCompat.InboxStyle s = new android.support.v4.app.NotificationCompat.InboxStyle();

        @Override
        android.support.v4.app.NotificationCompat.Style support() { return s; }

        public InboxStyle setBigContentTitle(CharSequence title) { s.setBigContentTitle(title); return this; }

        public InboxStyle setSummaryText(CharSequence text) { s.setSummaryText(text); return this; }

        public InboxStyle addLine(CharSequence line) { s.addLine(line); return this; }
    }

    public static class Builder {
        private final android.support.v4.app.NotificationCompat.Builder b;

        @SuppressWarnings("deprecation")
        public Builder(Context context) { b = new android.support.v4.app.NotificationCompat.Builder(context); }

        public Builder setWhen(long when) { b.setWhen(when); return this; }

        public Builder setUsesChronometer(boolean v) { b.setUsesChronometer(v); return this; }

        public Builder setSmallIcon(int icon) { b.setSmallIcon(icon); return this; }

        public Builder setSmallIcon(int icon, int level) { b.setSmallIcon(icon, level); return this; }

        public Builder setContentTitle(CharSequence title) { b.setContentTitle(title); return this; }

        public Builder setContentText(CharSequence text) { b.setContentText(text); return this; }

        public Builder setSubText(CharSequence text) { b.setSubText(text); return this; }

        public Builder setNumber(int number) { b.setNumber(number); return this; }

        public Builder setContentInfo(CharSequence info) { b.setContentInfo(info); return this; }

        public Builder setProgress(int max, int progress, boolean indeterminate) { b.setProgress(max, progress, indeterminate); return this; }

        public Builder setContent(RemoteViews views) { b.setContent(views); return this; }

        public Builder setContentIntent(PendingIntent intent) { b.setContentIntent(intent); return this; }

        public Builder setDeleteIntent(PendingIntent intent) { b.setDeleteIntent(intent); return this; }

        public Builder setFullScreenIntent(PendingIntent intent, boolean highPriority) { b.setFullScreenIntent(intent, highPriority); return this; }

        public Builder setTicker(CharSequence text) { b.setTicker(text); return this; }

        @SuppressWarnings("deprecation")
        public Builder setTicker(CharSequence text, RemoteViews views) { b.setTicker(text, views); return this; }

        public Builder setLargeIcon(Bitmap icon) { b.setLargeIcon(icon); return this; }

        public Builder setSound(Uri sound) { b.setSound(sound); return this; }

        public Builder setSound(Uri sound, int streamType) { b.setSound(sound, streamType); return this; }

        public Builder setVibrate(long[] pattern) { b.setVibrate(pattern); return this; }

        public Builder setLights(int argb, int onMs, int offMs) { b.setLights(argb, onMs, offMs); return this; }

        public Builder setOngoing(boolean ongoing) { b.setOngoing(ongoing); return this; }

        public Builder setOnlyAlertOnce(boolean v) { b.setOnlyAlertOnce(v); return this; }

        public Builder setAutoCancel(boolean v) { b.setAutoCancel(v); return this; }

        public Builder setDefaults(int defaults) { b.setDefaults(defaults); return this; }

        public Builder setPriority(int pri) { b.setPriority(pri); return this; }

        public Builder addAction(int icon, CharSequence title, PendingIntent intent) { b.addAction(icon, title, intent); return this; }

        public Builder setStyle(Style style) {
            style.builder = this;
            if (style.support() != null) b.setStyle(style.support());
            return this;
        }

        public Notification build() { return b.build(); }
    }
}

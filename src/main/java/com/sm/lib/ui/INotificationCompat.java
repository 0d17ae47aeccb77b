/*
 * Wrapper interfaces for building notifications. A fluent IBuilder collects notification fields,
 * and build produces the platform Notification. The IStyle variants add expanded big-text,
 * big-picture or inbox layouts and are linked to a builder through setBuilder. IAction holds an
 * icon, a title and a PendingIntent for a button.
 */
package com.sm.lib.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RemoteViews;

import com.easemob.chat.NotificationCompat;

public interface INotificationCompat {
	public interface IBuilder {
		/**
		 * Every other method returns the builder, so calls can be chained before build.
		 */
		Notification build();

		IBuilder setAutoCancel(boolean autoCancel);

		IBuilder setWhen(long when);

		IBuilder setSmallIcon(int id);

		IBuilder setContentTitle(CharSequence notiTitle);

		IBuilder setContentText(CharSequence detail);

		IBuilder setContentIntent(PendingIntent intent);

		IBuilder setPriority(int pri);

		IBuilder setDefaults(int defaults);

		IBuilder setVibrate(long[] vibrate);

		// 灯光设置提醒
		IBuilder setLights(int ledARGB, int ledOnMS, int ledOffMS);

		IBuilder setDeleteIntent(PendingIntent pendigintent);

		IBuilder setTicker(CharSequence notiText);

		/**
		 * The parameter type is the library's NotificationCompat.Style, not IStyle.
		 */
		IBuilder setStyle(NotificationCompat.Style bigViewStyle);

		IBuilder setFullScreenIntent(PendingIntent intent, boolean highPriority);

		IBuilder setSound(Uri sound);
		
		IBuilder setSound(Uri sound, int streamType);

		IBuilder setLargeIcon(Bitmap largeIcon);

		// 设置不可清除
		IBuilder setOngoing(boolean ongoing);

		IBuilder setOnlyAlertOnce(boolean onlyalertonce);

		IBuilder addAction(int iconId, CharSequence title, PendingIntent intent);

		IBuilder setUsesChronometer(boolean usesChronometer);

		IBuilder setNumber(int number);

		IBuilder setSubText(CharSequence subText);

		IBuilder setProgress(int max, int progress, boolean indeterminate);

		IBuilder setContentInfo(CharSequence contentInfo);

		IBuilder setSmallIcon(int id, int level);

		IBuilder setTicker(CharSequence tickerText, RemoteViews tickerView);

		IBuilder setContent(RemoteViews androidHeadsUpView);

	}

	public interface IStyle {
		Notification build();

		/**
		 * Attaches the builder the style works with; a style also exposes build, so a Notification
		 * can come from either the style or the builder.
		 */
		void setBuilder(IBuilder builder);

	}

	public interface IBigTextStyle extends IStyle {
		IBigTextStyle setBigContentTitle(CharSequence bigText);

		IBigTextStyle setSummaryText(CharSequence summary);

		IBigTextStyle bigText(CharSequence text);
	}

	public interface IBigPictureStyle extends IStyle {
		IBigPictureStyle setBigContentTitle(CharSequence title);

		IBigPictureStyle setSummaryText(CharSequence summaryText);

		IBigPictureStyle bigPicture(Bitmap b);

		IBigPictureStyle bigLargeIcon(Bitmap bitmap);
	}

	public interface IInboxStyle extends IStyle {

		IInboxStyle setBigContentTitle(CharSequence title);

		/**
		 * Unlike setBigContentTitle, these two return the library's NotificationCompat.InboxStyle
		 * instead of IInboxStyle, so a chain switches to that type from here on.
		 */
		NotificationCompat.InboxStyle setSummaryText(CharSequence contentDetail);

		NotificationCompat.InboxStyle addLine(CharSequence line);
	}

	public interface IAction {

		public CharSequence getTitle();

		public void setTitle(CharSequence title);

		public PendingIntent getActionIntent();

		public void setActionIntent(PendingIntent actionIntent);

		public int getICon();

		public void setICon(int iCon);
	}

}

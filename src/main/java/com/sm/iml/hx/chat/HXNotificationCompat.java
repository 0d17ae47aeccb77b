/*
 * Adapts the library's notification abstractions (AbsNotificationCompat and INotificationCompat)
 * onto the chat SDK's NotificationCompat classes. Each inner type owns one SDK object, which it
 * creates in its constructor. It forwards every setter to that object and returns itself so calls
 * can be chained, and its build() returns whatever the wrapped SDK object builds. The inner
 * classes are not static, so outside code must create them through an instance of this class, for
 * example outer.new HXBuilder(context).
 */
package com.sm.iml.hx.chat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RemoteViews;

import com.easemob.chat.NotificationCompat;
import com.sm.lib.ui.AbsNotificationCompat;
import com.sm.lib.ui.INotificationCompat;

public class HXNotificationCompat extends AbsNotificationCompat {


	/**
	 * Action wrapper whose getters and setters read and write the public fields of the wrapped SDK
	 * action, so the accessors report the wrapped object's values, not the values handed to super.
	 */
	public class HXAction extends AbsNotificationCompat.AbsAction {

		private NotificationCompat.Action action;

		public HXAction(int icon_, CharSequence title_,
				PendingIntent action_intent) {
			super(icon_, title_, action_intent);

			// The three constructor values go to both the parent and this SDK action, but the
			// setters below change only the SDK action.
			action = new NotificationCompat.Action(icon_, title_, action_intent);
			
		}

		@Override
		public void setICon(int icon) {
			action.icon = icon;

		}

		@Override
		public int getICon() {

			return action.icon;
		}

		@Override
		public CharSequence getTitle() {

			return action.title;
		}

		@Override
		public void setTitle(CharSequence title) {

			action.title = title;
		}

		@Override
		public PendingIntent getActionIntent() {

			return action.actionIntent;
		}

		@Override
		public void setActionIntent(PendingIntent pendingIntent) {

			action.actionIntent = pendingIntent;
		}

	}

	/**
	 * Big-picture style wrapper in which each setter changes the wrapped SDK style in place and
	 * returns this wrapper, not the SDK object, so chained calls stay on the interface type.
	 */
	public class HXBigPictureStyle extends AbsBigPictureStyle {

		private NotificationCompat.BigPictureStyle pictureStyle;

		public HXBigPictureStyle() {

			pictureStyle = new NotificationCompat.BigPictureStyle();

		}

		@Override
		public INotificationCompat.IBigPictureStyle setBigContentTitle(CharSequence title) {

			pictureStyle.setBigContentTitle(title);

			return this;
		}

		@Override
		public INotificationCompat.IBigPictureStyle setSummaryText(CharSequence cs) {

			pictureStyle.setSummaryText(cs);
			return this;
		}

		@Override
		public INotificationCompat.IBigPictureStyle bigPicture(Bitmap b) {

			pictureStyle.bigPicture(b);
			return this;
		}

		@Override
		public INotificationCompat.IBigPictureStyle bigLargeIcon(Bitmap b) {

			pictureStyle.bigLargeIcon(b);
			return this;
		}

		@Override
		public void setBuilder(INotificationCompat.IBuilder builder) {

		}

		@Override
		public Notification build() {

			// The Notification comes from the SDK style's own build, carrying the title, summary
			// and pictures set above.
			return pictureStyle.build();
		}

	}

	/**
	 * Builder wrapper that mirrors the SDK builder method for method; the wrapped builder holds
	 * all state, so values set here take effect only when build() is called on this same instance.
	 */
	public class HXBuilder extends AbsBuilder {

		private NotificationCompat.Builder builder;

		public HXBuilder(Context context) {
			super(context);
			// One SDK builder per wrapper, created from the same context passed to the parent.
			builder = new NotificationCompat.Builder(context);
		}

		@Override
		public INotificationCompat.IBuilder setWhen(long when) {

			builder.setWhen(when);

			return this;
		}

		@Override
		public INotificationCompat.IBuilder setUsesChronometer(boolean usesChronometer) {

			builder.setUsesChronometer(usesChronometer);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setSmallIcon(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setSmallIcon(int icon, int level) {
			// level is passed through unchanged for use with a level-list icon.
			builder.setSmallIcon(icon, level);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setContentTitle(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setContentText(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setSubText(CharSequence text) {
			builder.setSubText(text);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setNumber(int number) {
			builder.setNumber(number);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setContentInfo(CharSequence info) {
			builder.setContentInfo(info);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setProgress(int max, int progress,boolean indeterminate) {
			// Arguments keep their order: the maximum, then the current progress, then whether the
			// bar is indeterminate.
			builder.setProgress(max, progress, indeterminate);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setContent(RemoteViews views) {
			builder.setContent(views);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setContentIntent(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setDeleteIntent(PendingIntent intent) {
			builder.setDeleteIntent(intent);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setFullScreenIntent(PendingIntent intent,
				boolean highPriority) {
			builder.setFullScreenIntent(intent, highPriority);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setTicker(CharSequence tickerText) {
			builder.setTicker(tickerText);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setTicker(CharSequence tickerText, RemoteViews views) {
			builder.setTicker(tickerText, views);
			return this;
		}
		
		@Override
		public INotificationCompat.IBuilder setLargeIcon(Bitmap icon) {
			builder.setLargeIcon(icon);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setSound(Uri sound) {
			builder.setSound(sound);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setSound(Uri sound, int streamType) {
			builder.setSound(sound, streamType);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setVibrate(long[] pattern) {
			builder.setVibrate(pattern);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setLights(int argb, int onMs, int offMs) {
			// argb is the light color, and onMs and offMs are the blink durations in milliseconds.
			builder.setLights(argb, onMs, offMs);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setOngoing(boolean ongoing) {
			builder.setOngoing(ongoing);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setOnlyAlertOnce(boolean onlyAlertOnce) {
			builder.setOnlyAlertOnce(onlyAlertOnce);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setAutoCancel(boolean autoCancel) {
			builder.setAutoCancel(autoCancel);
			return this;
		}

		/**
		 * defaults is a bit set of Notification default flags, forwarded as is.
		 */
		@Override
		public INotificationCompat.IBuilder setDefaults(int defaults) {
			builder.setDefaults(defaults);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder setPriority(int pri) {
			builder.setPriority(pri);
			return this;
		}

		@Override
		public INotificationCompat.IBuilder addAction(int icon, CharSequence title,PendingIntent intent) {

			// Adds the action straight to the SDK builder; no HXAction object is created for it.
			builder.addAction(icon, title, intent);
			return this;
		}

		/**
		 * Takes the SDK's own Style type rather than an AbsStyle wrapper, so the argument goes
		 * straight to the SDK builder.
		 */
		@Override
		public INotificationCompat.IBuilder setStyle(NotificationCompat.Style style) {
			builder.setStyle(style);
			return this;
		}

		@Override
		public Notification build() {
			// Builds from everything set on the wrapped builder so far.
			return builder.build();
		}

	}

	/**
	 * Style wrapper holding an anonymous SDK Style subclass that overrides nothing, so build()
	 * behaves exactly as the SDK base Style does.
	 */
	public class HXStyle extends AbsStyle {
		
		private NotificationCompat.Style style;
		
		public HXStyle() {
			
			style = new NotificationCompat.Style() {
				
			};
		}

		@Override
		public void setBuilder(INotificationCompat.IBuilder builder) {
			
		}

		@Override
		public Notification build() {
			
			return style.build();
		}

	}

}

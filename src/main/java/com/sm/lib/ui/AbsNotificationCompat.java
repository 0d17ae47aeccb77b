/*
 * Base classes for INotificationCompat. Each nested abstract class only declares its interface,
 * and its constructors ignore their arguments, so subclasses must keep any builder, style or
 * action state themselves.
 */
package com.sm.lib.ui;

import android.app.PendingIntent;
import android.content.Context;

public abstract class AbsNotificationCompat implements INotificationCompat {

	/**
	 * This is an inner, non-static class, so creating one needs an enclosing AbsNotificationCompat
	 * instance; the same holds for every nested class here.
	 */
	public abstract class AbsBuilder implements IBuilder {

		public AbsBuilder(Context context) {

		}
	}

	public abstract class AbsStyle implements IStyle {

	}

	public abstract class AbsBigTextStyle implements IBigTextStyle {
		public AbsBigTextStyle(){
			
		}

		public AbsBigTextStyle(AbsBuilder builder) {

		}
	}

	public abstract class AbsBigPictureStyle implements IBigPictureStyle {
		public AbsBigPictureStyle(){
			
		}

		public AbsBigPictureStyle(AbsBuilder builder) {

		}

	}

	public abstract class AbsInboxStyle implements IInboxStyle {
		public AbsInboxStyle(){
			
		}

		public AbsInboxStyle(AbsBuilder builder) {

		}
	}

	public abstract class AbsAction implements IAction {
		public AbsAction(int iconId, CharSequence title, PendingIntent intent) {

		}
	}
}

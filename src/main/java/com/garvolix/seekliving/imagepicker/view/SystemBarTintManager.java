/*
 * Adds one plain view, as tall as the system status bar, to the activity's decor view at
 * construction; the setters only change its visibility and background.
 */
package com.garvolix.seekliving.imagepicker.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar: a view of the status bar's height laid at
 * the top of the window's decor view.
 */
public class SystemBarTintManager {
	private final View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Without the system status_bar_height dimension, the view is zero pixels high and shows
		// nothing.
		int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
		mStatusBarTintView = new View(activity);
		mStatusBarTintView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
		// Stays hidden until setStatusBarTintEnabled(true); each new manager adds another view.
		mStatusBarTintView.setVisibility(View.GONE);
		decor.addView(mStatusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		mStatusBarTintView.setBackgroundResource(res);
	}
}

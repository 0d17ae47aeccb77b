/*
 * Supplies ImageWatcher's loading indicator: initialView builds one hidden spinner, and start and
 * stop only toggle that view's visibility.
 */
package com.garvolix.seekliving.moguding_3_0.imagewatcherpicker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.github.ielse.imagewatcher.ImageWatcher;

/** Loading indicator ImageWatcher shows while a picture loads: a spinner in the middle. */
public class CustomLoadingUIProvider2 implements ImageWatcher.LoadingUIProvider {

	@Override
	public View initialView(Context context) {
		ProgressBar progress = new ProgressBar(context);
		// 40dp converted to pixels; at density 3.0 this gives a 120 px square.
		int size = (int) (40 * context.getResources().getDisplayMetrics().density);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
		lp.gravity = Gravity.CENTER;
		progress.setLayoutParams(lp);
		// Starts hidden, so the spinner is visible only between start and stop.
		progress.setVisibility(View.GONE);
		return progress;
	}

	@Override
	public void start(View loadView) {
		loadView.setVisibility(View.VISIBLE);
	}

	@Override
	public void stop(View loadView) {
		loadView.setVisibility(View.GONE);
	}
}

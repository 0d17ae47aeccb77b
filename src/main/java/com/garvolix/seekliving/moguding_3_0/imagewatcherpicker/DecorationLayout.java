/*
 * An overlay FrameLayout holding one white text view near the bottom center; registered as a
 * ViewPager page listener, it rewrites that text with the 1-based page number on every selection,
 * while the scroll callbacks do nothing.
 */
package com.garvolix.seekliving.moguding_3_0.imagewatcherpicker;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.ielse.imagewatcher.ImageWatcherHelper;

/**
 * Layer shown over ImageWatcher with the number of the picture being shown, kept up to date as
 * pages change.
 */
public class DecorationLayout extends FrameLayout implements ViewPager.OnPageChangeListener {
	private ImageWatcherHelper mHelper;
	private final TextView mPosition;

	public DecorationLayout(Context context) {
		this(context, null);
	}

	public DecorationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The density converts 24dp into pixels for the bottom margin, e.g. 72 px at density 3.0.
		float d = context.getResources().getDisplayMetrics().density;
		mPosition = new TextView(context);
		mPosition.setTextColor(Color.WHITE);
		mPosition.setTextSize(16);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = (int) (24 * d);
		addView(mPosition, lp);
	}

	public void attachImageWatcher(ImageWatcherHelper helper) {
		mHelper = helper;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Pages are 0-based, so page 0 shows as 1; the text stays empty until onPageSelected is
		// first called.
		mPosition.setText(String.valueOf(position + 1));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

/*
 * Shows one plain View per page and recolours them in place when the selected page changes.
 * setViewPager moves a single page-change listener from the old pager to the new one and builds
 * the dots. redraw rebuilds the dots from the adapter's count, and select paints the current dot
 * solid white and the others half-transparent white. Nothing here watches the page count, so
 * redraw must be called after the adapter's count changes.
 */
package com.garvolix.seekliving.util.Indicators;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** A row of dots, one per page of a ViewPager, with the current page's dot highlighted. */
public class PagerIndicator extends LinearLayout {

	public enum IndicatorVisibility {
		Visible, Invisible
	}

	private ViewPager mPager;
	/**
	 * Pixel sizes are worked out once from the screen density: at density 2 a dot is 12 px with a
	 * 6 px margin on each side.
	 */
	private final int mDotSize, mDotMargin;
	/**
	 * One shared listener object, so the exact instance that was added to a pager can later be
	 * removed from it.
	 */
	private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			select(position);
		}
	};

	public PagerIndicator(Context context) {
		this(context, null);
	}

	public PagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		float d = context.getResources().getDisplayMetrics().density;
		mDotSize = (int) (6 * d);
		mDotMargin = (int) (3 * d);
		// Opaque black is set only when the layout gave no background of its own.
		if (getBackground() == null) setBackground(new ColorDrawable(0xff000000));
	}

	public void setViewPager(ViewPager pager) {
		// Detaching first stops the old pager from still repainting these dots.
		if (mPager != null) mPager.removeOnPageChangeListener(mPageListener);
		mPager = pager;
		if (pager != null) pager.addOnPageChangeListener(mPageListener);
		redraw();
	}

	public void setIndicatorVisibility(IndicatorVisibility visibility) {
		setVisibility(visibility == IndicatorVisibility.Visible ? VISIBLE : INVISIBLE);
	}

	/** Rebuilds the dots after the pager's page count changed. */
	public void redraw() {
		removeAllViews();
		PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
		// No pager or no adapter gives zero dots, and then select is not called.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			View dot = new View(getContext());
			LayoutParams lp = new LayoutParams(mDotSize, mDotSize);
			lp.setMargins(mDotMargin, mDotMargin, mDotMargin, mDotMargin);
			addView(dot, lp);
		}
		if (count > 0) select(mPager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			// Each call makes fresh oval drawables; a position outside 0 to count-1 leaves every
			// dot dim.
			GradientDrawable g = new GradientDrawable();
			g.setShape(GradientDrawable.OVAL);
			g.setColor(i == position ? 0xffffffff : 0x80ffffff);
			getChildAt(i).setBackground(g);
		}
	}
}

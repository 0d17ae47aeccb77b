/*
 * Overrides only onMeasure. When the parent does not fix the height, every page currently
 * instantiated is measured unbounded, and the tallest result becomes an exact height for the
 * pager.
 */
package com.garvolix.seekliving.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager placed inside a scrolling parent: without an exact height it takes the height of its
 * tallest page, so the pages are not squashed to zero.
 */
public class ScrollViewInViewPager extends ViewPager {

	public ScrollViewInViewPager(Context context) {
		super(context);
	}

	public ScrollViewInViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int height = 0;
			// An unbounded spec lets each page report its full content height.
			int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.measure(widthMeasureSpec, childHeightSpec);
				height = Math.max(height, child.getMeasuredHeight());
			}
			// An exact spec makes ViewPager use this height instead of its own default.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}

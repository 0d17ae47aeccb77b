/*
 * Both constructors go through the two-argument one, which passes false to CustomViewPager's
 * setPagingEnabled, so every instance starts with paging turned off.
 */
package com.garvolix.seekliving.views;

import android.content.Context;
import android.util.AttributeSet;

import com.garvolix.seekliving.moguding_3_0.weight.CustomViewPager;

/** ViewPager that the user cannot swipe; pages change only through setCurrentItem. */
public class NoScrollViewPager extends CustomViewPager {

	public NoScrollViewPager(Context context) {
		this(context, null);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPagingEnabled(false);
	}
}

/*
 * Overrides only the height measurement, so the WebView reports its full content height and the
 * enclosing scroll view does the scrolling.
 */
package com.garvolix.seekliving.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** WebView for detail text inside a scrolling page: it grows to its whole content height. */
public class DetailWebView extends WebView {

	public DetailWebView(Context context) {
		super(context);
	}

	public DetailWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a huge size lets the WebView take its content height.
		// Integer.MAX_VALUE >> 2 stays inside the size bits of a MeasureSpec, which shares the int
		// with the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}

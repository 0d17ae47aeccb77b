/*
 * Overrides onScrollChanged and reports arriving at the top, or reaching the bottom, to one
 * listener.
 */
package com.garvolix.seekliving.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** ScrollView that reports when it has been scrolled to its top or its bottom. */
public class SmartScrollView extends ScrollView {

	public interface ISmartScrollChangedListener {
		void onScrolledToBottom();

		void onScrolledToTop();
	}

	private ISmartScrollChangedListener mListener;

	public SmartScrollView(Context context) {
		super(context);
	}

	public SmartScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Ignores calls where the vertical position did not change, such as purely horizontal
		// ones.
		if (mListener == null || t == oldt) return;
		if (t <= 0) {
			mListener.onScrolledToTop();
		} else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight() + getPaddingTop() + getPaddingBottom()) {
			mListener.onScrolledToBottom();
		}
	}
}

/*
 * Registers itself as a global-layout listener on the given root view for good. After each layout
 * it compares the root view's height with the height of the window's visible frame. mOpened holds
 * the last reported state, so listeners hear only changes from open to closed and back, never the
 * same state twice in a row.
 */
package com.garvolix.seekliving.views;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Watches a root view's visible height to tell when the soft keyboard opens (the window shrinks
 * by more than 100dp) or closes.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

	public interface SoftKeyboardStateListener {
		void onSoftKeyboardOpened(int keyboardHeightInPx);

		void onSoftKeyboardClosed();
	}

	private final List<SoftKeyboardStateListener> mListeners = new LinkedList<>();
	private final View mRootView;
	/**
	 * Starts false, so a keyboard already open when the helper is created is reported at the first
	 * layout.
	 */
	private boolean mOpened;

	public SoftKeyboardStateHelper(View activityRootView) {
		mRootView = activityRootView;
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		mRootView.getWindowVisibleDisplayFrame(r);
		// Height hidden by the keyboard. A 1920px root with a visible frame 1080px tall gives 840.
		int heightDiff = mRootView.getRootView().getHeight() - (r.bottom - r.top);
		// 100dp in pixels; at density 3 this is 300, so 840 counts as open. A difference exactly
		// equal to the threshold changes nothing in either direction.
		int threshold = (int) (100 * mRootView.getResources().getDisplayMetrics().density);
		if (!mOpened && heightDiff > threshold) {
			mOpened = true;
			for (SoftKeyboardStateListener l : mListeners) l.onSoftKeyboardOpened(heightDiff);
		} else if (mOpened && heightDiff < threshold) {
			mOpened = false;
			for (SoftKeyboardStateListener l : mListeners) l.onSoftKeyboardClosed();
		}
	}

	public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		mListeners.add(listener);
	}

	public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		mListeners.remove(listener);
	}
}

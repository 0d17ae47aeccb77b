/*
 * Declares a single callback that receives a MotionEvent passed to it.
 */
package com.handmark.pulltorefresh.library;

import android.view.MotionEvent;

public interface IDispatchTouchListener {
	void dispatchTouchEvent(MotionEvent ev);
}

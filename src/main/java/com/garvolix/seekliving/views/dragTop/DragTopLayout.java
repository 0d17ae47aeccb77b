/*
 * Lays its children out stacked from mOffset, which runs from 0 (panel fully shown) to minus the
 * panel height (panel gone). Dragging moves every child by the same delta with offsetTopAndBottom,
 * and on release an animator settles at the nearer end. onInterceptTouchEvent takes a vertical
 * drag from the content only when it would close a panel that is not yet closed. It also takes one
 * that would open the panel while the content reports it is at its top. onTouchEvent then moves
 * the offset.
 */
package com.garvolix.seekliving.views.dragTop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two stacked children: a top panel and the content below it. Dragging up slides the panel away
 * (the content moves up with it); dragging down brings it back while the content is at its top,
 * which the content's lists report through {@link #setTouchMode(boolean)} (see {@link AttachUtil}).
 */
public class DragTopLayout extends ViewGroup {

	private final int mTouchSlop;
	/**
	 * Starts true, so before any list reports, a downward drag may open the panel.
	 */
	private boolean mTouchMode = true;
	private int mOffset, mTopHeight;
	private float mDownX, mDownY, mLastY;
	private boolean mDragging;
	private ValueAnimator mAnimator;

	public DragTopLayout(Context context) {
		this(context, null);
	}

	public DragTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** True when the content is scrolled to its top, so a downward drag may open the panel. */
	public void setTouchMode(boolean touchMode) {
		mTouchMode = touchMode;
	}

	/** Scrollable up means the panel is (partly) closed or the content is not at its top. */
	@Override
	public boolean canScrollVertically(int direction) {
		// Upward scrolling is possible while the panel is not fully open or the content is not at
		// its top. An enclosing view therefore sees this layout at its top only when both hold.
		if (direction < 0) return mOffset < 0 || !mTouchMode;
		// Downward scrolling is possible while the panel can still close or the second child can
		// scroll further itself.
		return mOffset > -mTopHeight || (getChildCount() > 1 && getChildAt(1).canScrollVertically(direction));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		mTopHeight = 0;
		if (getChildCount() > 0) {
			View top = getChildAt(0);
			// The panel gets unlimited height, so it is measured at its natural size.
			measureChild(top, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mTopHeight = top.getMeasuredHeight();
			height = mTopHeight;
		}
		boolean exact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
		for (int i = 1; i < getChildCount(); i++) {
			View content = getChildAt(i);
			// With a fixed height the content fills it, so it fills the screen once the panel is gone.
			measureChild(content, widthMeasureSpec, exact
					? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height += content.getMeasuredHeight();
		}
		setMeasuredDimension(width, exact ? MeasureSpec.getSize(heightMeasureSpec) : resolveSize(height, heightMeasureSpec));
		// Keeps the offset in range if the panel got shorter: a panel now 300 px tall with offset
		// -400 goes to -300.
		mOffset = Math.max(mOffset, -mTopHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int y = mOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, y, child.getMeasuredWidth(), y + child.getMeasuredHeight());
			y += child.getMeasuredHeight();
		}
	}

	private void setOffset(int offset) {
		// Clamped to the allowed range: with a 300 px panel, -350 becomes -300 and 20 becomes 0.
		offset = Math.max(-mTopHeight, Math.min(0, offset));
		int delta = offset - mOffset;
		if (delta == 0) return;
		mOffset = offset;
		for (int i = 0; i < getChildCount(); i++) {
			// Moves the children without a new layout pass; onLayout would place them the same way
			// from mOffset.
			getChildAt(i).offsetTopAndBottom(delta);
		}
		invalidate();
	}

	private void animateTo(int offset) {
		// A running animation is cancelled so two never fight over the offset.
		if (mAnimator != null) mAnimator.cancel();
		mAnimator = ValueAnimator.ofInt(mOffset, offset);
		mAnimator.setDuration(200);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Integer) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = mLastY = ev.getY();
				mDragging = false;
				// A new touch stops a settle animation, so the finger takes over where the panel
				// is.
				if (mAnimator != null) mAnimator.cancel();
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
				// Takes over only a move that passes the touch slop and is more vertical than
				// horizontal.
				if (!mDragging && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
					boolean closing = dy < 0 && mOffset > -mTopHeight;
					boolean opening = dy > 0 && mOffset < 0 && mTouchMode;
					if (closing || opening) {
						mDragging = true;
						// Reset here so the distance covered inside the slop is not applied to the
						// offset.
						mLastY = ev.getY();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mDragging = false;
				break;
		}
		// Once true, the rest of the gesture goes to onTouchEvent.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = mLastY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				// Reached when no child handled the touch; this slop check then starts the drag.
				if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
					mDragging = true;
					mLastY = ev.getY();
				}
				if (mDragging) {
					setOffset(mOffset + (int) (ev.getY() - mLastY));
					mLastY = ev.getY();
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDragging) {
					mDragging = false;
					// Settles at the nearer end: with a 300 px panel, -140 returns to 0 and -160
					// goes to -300.
					animateTo(mOffset > -mTopHeight / 2 ? 0 : -mTopHeight);
				}
				return true;
		}
		return super.onTouchEvent(ev);
	}
}

/*
 * Scrolls the whole row sideways to uncover menu children that sit past its right edge. onMeasure
 * sums their widths into mMenuWidth, which bounds every scroll. Touch handling follows a
 * horizontal drag with scrollTo and, on release, animates to fully open or fully closed. The
 * static sOpened links all rows, so opening or touching one row closes the row that is already
 * open.
 */
package com.garvolix.seekliving.views.swipemenulib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row whose first child is the content and whose other children are menu buttons laid out to
 * its right. Swiping left reveals the menu; swiping back, tapping the content or
 * {@link #smoothClose()} hides it. Only one row is open at a time.
 */
public class SwipeMenuLayout extends ViewGroup {

	/**
	 * Shared by every instance. Only smoothExpand sets it, and it is cleared whenever that row
	 * closes or detaches.
	 */
	private static SwipeMenuLayout sOpened;

	private final int mTouchSlop;
	private boolean mSwipeEnable = true;
	/**
	 * Sum of the visible menu widths from the last onMeasure. It is the widest scroll allowed, so
	 * 0 turns dragging off.
	 */
	private int mMenuWidth;
	private float mDownX, mDownY, mLastX;
	/**
	 * mTapToClose marks a gesture that began on the visible content of an open row; that gesture
	 * closes the row on release instead of reaching the content.
	 */
	private boolean mDragging, mTapToClose;
	private ValueAnimator mAnimator;

	public SwipeMenuLayout(Context context) {
		this(context, null);
	}

	public SwipeMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeEnable(boolean swipeEnable) {
		mSwipeEnable = swipeEnable;
	}

	public void smoothClose() {
		animateTo(0);
	}

	public void quickClose() {
		if (mAnimator != null) mAnimator.cancel();
		scrollTo(0, 0);
		if (sOpened == this) sOpened = null;
	}

	private void smoothExpand() {
		if (sOpened != null && sOpened != this) sOpened.smoothClose();
		sOpened = this;
		animateTo(mMenuWidth);
	}

	private void animateTo(int x) {
		if (mAnimator != null) mAnimator.cancel();
		// sOpened is cleared before the early return, so a row that is already at 0 still stops
		// counting as open.
		if (x == 0 && sOpened == this) sOpened = null;
		if (getScrollX() == x) return;
		mAnimator = ValueAnimator.ofInt(getScrollX(), x);
		mAnimator.setDuration(200);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo((Integer) animation.getAnimatedValue(), 0);
			}
		});
		mAnimator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0, height = 0;
		mMenuWidth = 0;
		if (getChildCount() > 0) {
			View content = getChildAt(0);
			measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
			width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
		}
		width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		int menuHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		for (int i = 1; i < getChildCount(); i++) {
			View menu = getChildAt(i);
			if (menu.getVisibility() == GONE) continue;
			LayoutParams lp = menu.getLayoutParams();
			// Each menu gets at most the row's width and exactly the content's inner height.
			// Wrap_content buttons size to their text, and all menus share the row height.
			menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width),
					menuHeightSpec);
			mMenuWidth += menu.getMeasuredWidth();
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = getPaddingTop();
		int x = getPaddingLeft();
		if (getChildCount() > 0) {
			View content = getChildAt(0);
			MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
			content.layout(x + lp.leftMargin, top + lp.topMargin, x + lp.leftMargin + content.getMeasuredWidth(),
					top + lp.topMargin + content.getMeasuredHeight());
		}
		// Menus start at the row's own width, outside the visible area. A scrollX equal to
		// mMenuWidth shows them all.
		x = r - l;
		for (int i = 1; i < getChildCount(); i++) {
			View menu = getChildAt(i);
			if (menu.getVisibility() == GONE) continue;
			menu.layout(x, top, x + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
			x += menu.getMeasuredWidth();
		}
		// Pulls an open row back when its menus have shrunk since it was scrolled.
		if (getScrollX() > mMenuWidth) scrollTo(mMenuWidth, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = mLastX = ev.getX();
				mDownY = ev.getY();
				mDragging = false;
				if (sOpened != null && sOpened != this) sOpened.smoothClose();
				// A tap on the visible part of the content of an open row only closes it.
				mTapToClose = getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
				// Returning true takes the down event from the content so the tap never clicks it.
				// This row's onTouchEvent then closes the row on release.
				return mTapToClose;
			case MotionEvent.ACTION_MOVE:
				if (startDrag(ev)) return true;
				break;
		}
		return mDragging;
	}

	private boolean startDrag(MotionEvent ev) {
		if (!mDragging && mSwipeEnable && mMenuWidth > 0) {
			float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
			// A drag starts only when horizontal travel passes the touch slop and outweighs
			// vertical travel, so vertical list scrolls pass through.
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
				mDragging = true;
				mTapToClose = false;
				mLastX = ev.getX();
				if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = mLastX = ev.getX();
				mDownY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (startDrag(ev)) {
					// Moving the finger left raises scrollX. For example, scrollX 50, last x 300
					// and new x 280 give 70, which is then clamped to the range 0 to mMenuWidth.
					int x = (int) (getScrollX() + mLastX - ev.getX());
					scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
					mLastX = ev.getX();
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDragging) {
					mDragging = false;
					// A release past half the menu width opens the row; anything less closes it.
					// With menus 160 wide, a release at 81 opens and a release at 80 closes.
					if (getScrollX() > mMenuWidth / 2) smoothExpand(); else smoothClose();
				} else if (mTapToClose) {
					smoothClose();
				}
				mTapToClose = false;
				return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clears the static link at once, without animation, so it never points at a detached row.
		if (sOpened == this) {
			quickClose();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Children must carry MarginLayoutParams, because onMeasure and onLayout cast the content's
	 * params to that type.
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}
}

/*
 * Builds one child view per adapter position whenever the data changes, measures them at their
 * natural widths and places them side by side. mMaxScroll is the scroll range, and the view moves
 * through it with scrollTo. Every touch goes first to the children, then to a GestureDetector that
 * scrolls, flings with an OverScroller and finds the tapped child. A data change only sets
 * mDataChanged and requests layout; whichever of onMeasure or onLayout runs next rebuilds the
 * children.
 */
package com.garvolix.seekliving.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A list laid out left to right that the user scrolls and flings sideways. Tapping an item calls
 * the {@link AdapterView.OnItemClickListener}. Made for short lists: every item view is built.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Set by the observer and cleared by rebuild; checked in both onMeasure and onLayout so a
	 * rebuild always happens before children are placed.
	 */
	private boolean mDataChanged;
	/**
	 * Content width minus view width, never below 0. Five 120px items in a 400px view with no
	 * padding give 600 - 400 = 200.
	 */
	private int mMaxScroll;
	/**
	 * Set by the first onScroll of a gesture and cleared on the next down; onInterceptTouchEvent
	 * reads it.
	 */
	private boolean mScrolling;
	private final OverScroller mScroller;
	private final GestureDetector mGesture;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new OverScroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops a running fling so the finger catches the list in place.
				mScroller.forceFinished(true);
				mScrolling = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Asks the ancestors not to take the rest of the gesture, so an enclosing vertical
				// scroller does not steal a sideways drag.
				if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
				mScrolling = true;
				// distanceX is positive when the finger moves left, which raises scrollX and shows
				// items further right; clamp keeps it within 0 to mMaxScroll.
				scrollTo(clamp(getScrollX() + (int) distanceX), 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The velocity is negated because a rightward fling (positive velocity) must lower
				// scrollX. computeScroll then moves the view step by step.
				mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxScroll, 0, 0);
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Adds scrollX to turn the touch into content coordinates, the ones the children
				// were laid out in.
				int x = (int) e.getX() + getScrollX(), y = (int) e.getY();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
						// The child index equals the adapter position, because rebuild adds
						// exactly one child per position, in order.
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	private int clamp(int x) {
		return Math.max(0, Math.min(mMaxScroll, x));
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		if (mAdapter != null) mAdapter.registerDataSetObserver(mObserver);
		// Returns to the start and forces a rebuild even for a null adapter, which leaves the list
		// with no children.
		scrollTo(0, 0);
		mObserver.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		// Moves the item's left edge to the view's left edge. clamp stops near the end, so the
		// last items do not scroll past the content.
		if (position >= 0 && position < getChildCount()) scrollTo(clamp(getChildAt(position).getLeft()), 0);
	}

	private void rebuild() {
		mDataChanged = false;
		// The in-layout add and remove calls do not request another layout, which matters because
		// this runs during measure or layout.
		removeAllViewsInLayout();
		if (mAdapter == null) return;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// No convertView is passed, so nothing is recycled and every item view is created anew
			// on each rebuild.
			View child = mAdapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			// Items without layout params wrap their width and fill the height.
			if (lp == null) lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			addViewInLayout(child, -1, lp, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDataChanged) rebuild();
		int vPad = getPaddingTop() + getPaddingBottom();
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// A fixed width is used as is; otherwise the item is measured unbounded and takes its
			// natural width.
			int ws = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(ws, getChildMeasureSpec(heightMeasureSpec, vPad, lp.height));
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// The view takes the full width offered and the tallest child plus vertical padding,
		// resolved against the height spec.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(maxHeight + vPad, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mDataChanged) {
			rebuild();
			// Children created here have not been measured, so they get a measure pass at the
			// view's current size before they are placed.
			measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
		}
		int x = getPaddingLeft(), y = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// x now holds the right edge of the last child, so this is the content width beyond the
		// view width.
		mMaxScroll = Math.max(0, x + getPaddingRight() - (right - left));
		// Pulls the scroll back into range when the content has become narrower, for example after
		// items were removed.
		if (getScrollX() > mMaxScroll) scrollTo(mMaxScroll, 0);
	}

	@Override
	public void computeScroll() {
		// True while a fling is still running; each step clamps the position and schedules the
		// next frame.
		if (mScroller.computeScrollOffset()) {
			scrollTo(clamp(mScroller.getCurrX()), 0);
			postInvalidateOnAnimation();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// Children see the event first, so items can still show pressed states and take clicks.
		// The detector sees every event, even ones a child consumed, so scrolling works over any
		// item.
		return mGesture.onTouchEvent(ev) || handled;
	}

	/** Once the finger scrolls, the items no longer get the touch (so none is pressed or clicked). */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mScrolling && ev.getActionMasked() != MotionEvent.ACTION_DOWN;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming the event makes the following events of the gesture come to this view when no
		// child takes them.
		return true;
	}
}

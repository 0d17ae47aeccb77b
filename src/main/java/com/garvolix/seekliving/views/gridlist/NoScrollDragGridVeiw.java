/*
 * Lets the items of a non-scrolling grid be long-pressed and dragged to a new place.
 * dispatchTouchEvent records the touch-down point. The long-press listener then snapshots the
 * pressed item, floats the snapshot in the view overlay and hides the item. onTouchEvent moves the
 * snapshot and reports each slot change, and layoutChildren keeps the current slot empty after the
 * adapter reorders its items. mDragPosition is the state they share: INVALID_POSITION means no
 * drag is running.
 */
package com.garvolix.seekliving.views.gridlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.util.widget.NoScrollGridView;

/**
 * Non-scrolling grid whose items can be long-pressed and dragged to a new place. While the
 * finger moves over another item the listener is told to move the dragged item there.
 */
public class NoScrollDragGridVeiw extends NoScrollGridView {

	public interface OnChanageListener {
		void onChange(int from, int to);
	}

	private OnChanageListener mListener;
	private int mDragPosition = INVALID_POSITION;
	private BitmapDrawable mFloating;
	/**
	 * Down point in view coordinates, and the finger's offset inside the dragged item, so the
	 * snapshot stays under the same spot of the finger instead of jumping to its corner.
	 */
	private int mDownX, mDownY, mOffsetX, mOffsetY;

	public NoScrollDragGridVeiw(Context context) {
		this(context, null);
	}

	public NoScrollDragGridVeiw(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				startDrag(view, position);
				return true;
			}
		});
	}

	public void setOnChangeListener(OnChanageListener listener) {
		mListener = listener;
	}

	private void startDrag(View view, int position) {
		if (view.getWidth() == 0 || view.getHeight() == 0) return;
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		mFloating = new BitmapDrawable(getResources(), bitmap);
		mFloating.setAlpha(200);
		// The long-click callback carries no coordinates, so the offset comes from the down point
		// saved in dispatchTouchEvent: a down at (130, 260) on an item at (100, 200) gives offset
		// (30, 60), and a later move to (180, 300) places the snapshot at (150, 240).
		mOffsetX = mDownX - view.getLeft();
		mOffsetY = mDownY - view.getTop();
		moveFloating(mDownX, mDownY);
		getOverlay().add(mFloating);
		mDragPosition = position;
		view.setVisibility(INVISIBLE);
		// Stops a scrolling parent from taking the following move events, which must all reach
		// onTouchEvent.
		if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
	}

	private void moveFloating(int x, int y) {
		int left = x - mOffsetX, top = y - mOffsetY;
		mFloating.setBounds(left, top, left + mFloating.getIntrinsicWidth(), top + mFloating.getIntrinsicHeight());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Recorded before the grid handles the event, so the value is ready when the long press
		// fires.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = (int) ev.getX();
			mDownY = (int) ev.getY();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragPosition == INVALID_POSITION) return super.onTouchEvent(ev);
		int x = (int) ev.getX(), y = (int) ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				moveFloating(x, y);
				int to = pointToPosition(x, y);
				// Each slot change is reported as one step: sliding from 2 over 3 to 4 gives
				// onChange(2, 3) and then onChange(3, 4).
				if (to != INVALID_POSITION && to != mDragPosition) {
					int from = mDragPosition;
					mDragPosition = to;
					if (mListener != null) mListener.onChange(from, to);
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				getOverlay().remove(mFloating);
				mFloating = null;
				mDragPosition = INVALID_POSITION;
				for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(VISIBLE);
				break;
		}
		return true;
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Keeps the slot of the dragged item empty after the adapter reorders its items.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(getFirstVisiblePosition() + i == mDragPosition ? INVISIBLE : VISIBLE);
		}
	}
}

/*
 * Draws a section header over the top of the list that follows scrolling. The header is inflated
 * from the adapter's layout but never added as a child, so the list measures, lays out and draws
 * it itself. On every scroll and layout, configureHeaderView asks the adapter for the state at the
 * first visible row, lets the adapter fill the header and positions it. dispatchDraw then paints
 * it over the rows.
 */
package com.garvolix.seekliving.views.pinnedheaderview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps a section header pinned at its top. The adapter, a {@link PinnedHeaderAdapter},
 * gives the header layout, fills it for the first visible row and says whether it is shown.
 */
public class PinnedHeaderListView extends ListView {

	public interface PinnedHeaderAdapter {
		/** Header state for the row at position. */
		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		/** The header is being pushed up by the next section's title row. */
		int PINNED_HEADER_PUSHED_UP = 2;

		int getPinnedHeaderState(int position);

		void refreshPinnedHeaderView(View headerView, int position, int alpha);

		int getPinnedHeaderLayout();
	}

	private PinnedHeaderAdapter mAdapter;
	private View mHeaderView;
	private boolean mHeaderVisible;
	private OnScrollListener mScrollListener;

	public PinnedHeaderListView(Context context) {
		this(context, null);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Installed on the superclass so it can't be replaced: the header keeps moving whatever
		// listener callers set, and their listener is called after it.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mScrollListener != null) mScrollListener.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				configureHeaderView(firstVisibleItem);
				if (mScrollListener != null) {
					mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	/** Keeps the list's own listener that moves the header; the given one is called after it. */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mScrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		mHeaderView = null;
		mAdapter = null;
		if (adapter instanceof PinnedHeaderAdapter) {
			mAdapter = (PinnedHeaderAdapter) adapter;
			// Inflated with this list as parent only to get layout params. Because the header is
			// not attached, the list must measure, lay it out and draw it itself. A new adapter
			// drops any old header.
			mHeaderView = LayoutInflater.from(getContext()).inflate(mAdapter.getPinnedHeaderLayout(), this, false);
			if (mHeaderView.getLayoutParams() == null) {
				mHeaderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	private void configureHeaderView(int position) {
		if (mHeaderView == null || mAdapter == null) return;
		// firstVisibleItem counts list header rows, so the adapter position is shifted. It is
		// negative while such rows are at the top, and getPinnedHeaderState must accept that.
		int headerPosition = position - getHeaderViewsCount();
		switch (mAdapter.getPinnedHeaderState(headerPosition)) {
			case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
				mAdapter.refreshPinnedHeaderView(mHeaderView, headerPosition, 255);
				if (mHeaderView.getTop() != 0) {
					mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
				}
				mHeaderVisible = true;
				break;
			case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
				View first = getChildAt(0);
				int height = mHeaderView.getMeasuredHeight();
				int bottom = first == null ? height : first.getBottom();
				// A 60 px header over a first row whose bottom is at 40 px gives y = -20 and alpha
				// 255 * 40 / 60 = 170. Once the row's bottom is at 60 or more, the header sits at
				// 0 and is fully opaque.
				int y = bottom < height ? bottom - height : 0;
				int alpha = height == 0 ? 255 : 255 * (height + y) / height;
				mAdapter.refreshPinnedHeaderView(mHeaderView, headerPosition, alpha);
				if (mHeaderView.getTop() != y) {
					mHeaderView.layout(0, y, mHeaderView.getMeasuredWidth(), height + y);
				}
				mHeaderVisible = true;
				break;
			}
			default:
				mHeaderVisible = false;
				break;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderVisible && mHeaderView != null) {
			// Drawn after the rows so it covers them; since it isn't a child, nothing else draws
			// it.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}

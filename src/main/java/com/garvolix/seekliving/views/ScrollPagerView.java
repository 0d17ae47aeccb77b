/*
 * setAdapter wraps the ScrollPagerAdapter's views in a PagerAdapter and records the tallest height
 * declared by any page. schedule cancels any pending mAutoScroll and posts it again only while
 * attached and with more than one page, so at most one turn is ever pending. The runnable advances
 * a page and calls schedule again. Attaching, setting an adapter and the start of a user drag
 * restart the wait; detaching cancels it.
 */
package com.garvolix.seekliving.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Banner pager: shows the views of a {@link ScrollPagerAdapter} one per page and, with more than one
 * page, turns to the next page every few seconds (wrapping to the first) while shown.
 */
public class ScrollPagerView extends ViewPager {

	public interface ScrollPagerAdapter {
		int getCount();

		Object getItem();

		int getItemId();

		View getView(int position);
	}

	public interface OnPageChageListener {
		void pageChage(int currentPage);
	}

	/**
	 * Delay between automatic turns, in milliseconds.
	 */
	private static final long INTERVAL = 4000;

	private ScrollPagerAdapter mAdapter;
	private OnPageChageListener mPageListener;
	/**
	 * Tallest positive layout-params height among the pages, or 0 when none declares one.
	 */
	private int mPageHeight;

	private final Runnable mAutoScroll = new Runnable() {
		@Override
		public void run() {
			int count = mAdapter == null ? 0 : mAdapter.getCount();
			if (count > 1) {
				// Wraps with a modulo. With 3 pages the turn from page 2 goes to (2 + 1) % 3 = 0,
				// scrolling smoothly back to the first page.
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			// Reschedules after every run; schedule stops the loop once the pager is detached or
			// has one page or fewer.
			schedule();
		}
	};

	public ScrollPagerView(Context context) {
		this(context, null);
	}

	public ScrollPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (mPageListener != null) mPageListener.pageChage(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// The user's swipe restarts the wait before the next automatic turn.
				if (state == SCROLL_STATE_DRAGGING) schedule();
			}
		});
	}

	public void setAdapter(final ScrollPagerAdapter adapter) {
		mAdapter = adapter;
		// The pages' own heights (read before the pager replaces their layout params) size the
		// pager when its height is not fixed.
		mPageHeight = 0;
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			ViewGroup.LayoutParams lp = adapter.getView(i).getLayoutParams();
			if (lp != null && lp.height > 0) mPageHeight = Math.max(mPageHeight, lp.height);
		}
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return adapter == null ? 0 : adapter.getCount();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The page object is the view itself, as returned by instantiateItem.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = adapter.getView(position);
				// A view can have only one parent, so a page view still attached elsewhere is
				// detached before it is added here.
				if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Restarts the timer, so the first turn on a new adapter comes a full interval later.
		schedule();
	}

	public void setOnPageChageListener(OnPageChageListener listener) {
		mPageListener = listener;
	}

	private void schedule() {
		removeCallbacks(mAutoScroll);
		// Posts nothing while detached; onAttachedToWindow starts the loop later.
		if (mAdapter != null && mAdapter.getCount() > 1 && ViewCompat.isAttachedToWindow(this)) {
			postDelayed(mAutoScroll, INTERVAL);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int height = mPageHeight;
			// Pages are measured only when none declared a height; otherwise mPageHeight is used
			// as is.
			for (int i = 0; mPageHeight == 0 && i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = Math.max(height, child.getMeasuredHeight());
			}
			// The pager is then measured at this exact height, so ViewPager does not fall back to
			// its own default height.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelled before detaching, so no turn runs while the pager is off screen.
		removeCallbacks(mAutoScroll);
		super.onDetachedFromWindow();
	}
}

/*
 * Adds two independent pull switches, a has-more-data flag and a single refresh listener on top of
 * the base pull-to-refresh container. updateMode combines the switches into the base Mode, and
 * mHasMoreData gates pulling from the end. onRefreshStarted routes each refresh to the down or the
 * up callback.
 */
package com.garvolix.seekliving.views.pulltorefresh.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh container with separate switches for pull-down refresh and pull-up loading.
 * The pulling itself is done by the list base class; this one maps it to
 * {@link OnRefreshListener#onPullDownToRefresh} / {@link OnRefreshListener#onPullUpToRefresh}.
 */
public abstract class PullToRefreshBase<T extends View> extends com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase<T> {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private OnRefreshListener<T> mRefreshListener;
	/**
	 * The defaults are refresh on, load off and more data available. The mode reflects the two
	 * switches only after one of their setters runs, because nothing else calls updateMode.
	 */
	private boolean mPullRefreshEnabled = true, mPullLoadEnabled, mHasMoreData = true;

	public PullToRefreshBase(Context context) {
		super(context);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mRefreshListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		mPullRefreshEnabled = enabled;
		updateMode();
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
		updateMode();
	}

	/** With no more data the footer says so and pulling up no longer loads. */
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		// Swaps the footer's pull label between two fixed texts; the flag itself takes effect
		// through canPullFromEnd.
		mFooterLayout.setPullLabel(hasMoreData ? "上拉加载更多" : "没有更多数据了");
	}

	private void updateMode() {
		setMode(mPullRefreshEnabled ? (mPullLoadEnabled ? Mode.BOTH : Mode.PULL_FROM_START)
				: (mPullLoadEnabled ? Mode.PULL_FROM_END : Mode.DISABLED));
	}

	@Override
	protected boolean canPullFromEnd() {
		// Both the base check and mHasMoreData must hold, so setHasMoreData(false) blocks pull-up
		// loading even in BOTH mode.
		return super.canPullFromEnd() && mHasMoreData;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mHeaderLayout.setLastUpdatedLabel(label);
	}

	public void onPullDownRefreshComplete() {
		// Ends only a refresh started from the top; called during a pull-up load it does nothing.
		if (isRefreshingFromStart()) onRefreshComplete();
	}

	public void onPullUpRefreshComplete() {
		// Ends only a refresh that is running and did not start from the top.
		if (isRefreshing() && !isRefreshingFromStart()) onRefreshComplete();
	}

	public boolean isPullRefreshing() {
		return isRefreshingFromStart();
	}

	/** Starts a pull-down refresh after delayMillis, as if the user had pulled. */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				setRefreshing();
			}
		}, delayMillis);
	}

	@Override
	protected void onRefreshStarted(boolean fromStart) {
		// Base handling runs before the listener is told.
		super.onRefreshStarted(fromStart);
		if (mRefreshListener != null) {
			if (fromStart) {
				mRefreshListener.onPullDownToRefresh(this);
			} else {
				mRefreshListener.onPullUpToRefresh(this);
			}
		}
	}
}

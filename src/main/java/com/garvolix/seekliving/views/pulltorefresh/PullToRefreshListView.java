/*
 * Wraps a TouchListView in the pull-to-refresh container and passes the scroll-bar switch through
 * to it.
 */
package com.garvolix.seekliving.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;

/** Pull-down-to-refresh / pull-up-to-load list built on {@link TouchListView}. */
public class PullToRefreshListView extends PullToRefreshBase<TouchListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected TouchListView createRefreshableView(Context context, AttributeSet attrs) {
		TouchListView listView = new TouchListView(context, attrs);
		// Standard platform list id, so the inner list can be looked up with android.R.id.list.
		listView.setId(android.R.id.list);
		return listView;
	}

	public void setHasScrollBar(boolean hasScrollBar) {
		// Only forwards to the inner list; the container itself does not change.
		getRefreshableView().setHasScrollBar(hasScrollBar);
	}
}

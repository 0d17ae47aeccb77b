/*
 * Combines the pull-to-refresh container with a PinnedHeaderListView, which it supplies as the
 * refreshable view.
 */
package com.garvolix.seekliving.views.pinnedheaderview;

import android.content.Context;
import android.util.AttributeSet;

import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;

/** Pull-down-to-refresh / pull-up-to-load list with a pinned section header. */
public class PullToRefreshPinnedHeaderListView extends PullToRefreshBase<PinnedHeaderListView> {

	public PullToRefreshPinnedHeaderListView(Context context) {
		super(context);
	}

	public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected PinnedHeaderListView createRefreshableView(Context context, AttributeSet attrs) {
		// The container's XML attributes are passed on, so list attributes declared on it apply to
		// the inner list.
		PinnedHeaderListView listView = new PinnedHeaderListView(context, attrs);
		// android.R.id.list is the platform's standard list id, so the inner list can be looked up
		// by it.
		listView.setId(android.R.id.list);
		return listView;
	}
}

/*
 * Supplies a StaggeredGridView as the scrollable content of the pull-to-refresh base layout,
 * passing on the layout's own attributes.
 */
package com.garvolix.seekliving.util.gridlist;

import android.content.Context;
import android.util.AttributeSet;

import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;

/** Pull-down-to-refresh / pull-up-to-load wrapper around a {@link StaggeredGridView}. */
public class PullToRefreshGridListView extends PullToRefreshBase<StaggeredGridView> {

	public PullToRefreshGridListView(Context context) {
		super(context);
	}

	public PullToRefreshGridListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
		// The grid is built with the same attribute set as the wrapper and is given the platform
		// list id.
		StaggeredGridView gridView = new StaggeredGridView(context, attrs);
		gridView.setId(android.R.id.list);
		return gridView;
	}
}

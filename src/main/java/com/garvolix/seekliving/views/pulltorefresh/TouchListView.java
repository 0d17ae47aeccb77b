/*
 * Supplies the list for PullToRefreshListView and sets its scroll-bar switch at construction.
 */
package com.garvolix.seekliving.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.garvolix.seekliving.views.listview.ListViewForScrollView;

/**
 * The list inside {@link PullToRefreshListView}. It scrolls normally unless setHasScrollBar(true)
 * makes it lay out all rows for use inside a ScrollView.
 */
public class TouchListView extends ListViewForScrollView {

	public TouchListView(Context context) {
		this(context, null);
	}

	public TouchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set on every construction, from code or XML, so the list starts in the normal scrolling
		// mode until setHasScrollBar(true) is called.
		setHasScrollBar(false);
	}
}

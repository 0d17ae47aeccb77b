/*
 * Supplies a plain ListView as the pulled content of PullToRefreshBase, built from the same XML
 * attributes and given the standard list id.
 */
package com.garvolix.seekliving.pullToRefreshList;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView that can be pulled down to refresh and pulled up to load more. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// The blank header row added next gets null data and false, which keeps it unselectable.
		listView.setId(android.R.id.list);
		// the pull header sits in the list as its first row, so data rows start at position 1
		listView.addHeaderView(new android.view.View(context), null, false);
		return listView;
	}
}

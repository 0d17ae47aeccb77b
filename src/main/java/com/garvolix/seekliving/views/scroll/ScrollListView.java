/*
 * A ScrollView that shows an adapter's rows by building every row into one vertical LinearLayout
 * child. There is no view recycling, so all rows exist at once and scroll as a single block.
 */
package com.garvolix.seekliving.views.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ScrollListView extends ScrollView {

	private LinearLayout linearLayout;

	private BaseAdapter baseAdapter;

	public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListView(Context context) {
		super(context);
	}

	public void setAdapter(BaseAdapter adapter) {
		// The container is created and added only on the first call. ScrollView allows one direct
		// child, so later calls reuse this container.
		if (linearLayout == null) {
			linearLayout = new LinearLayout(getContext());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			linearLayout.setLayoutParams(params);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			addView(linearLayout);
		}
		// Rows from an earlier adapter are cleared first, so rows are never duplicated. getView
		// receives a null convertView, so every row is inflated anew.
		linearLayout.removeAllViews();
		this.baseAdapter = adapter;
		for (int i = 0; i < baseAdapter.getCount(); i++) {
			View view = adapter.getView(i, null, this);
			linearLayout.addView(view);
		}
	}

}

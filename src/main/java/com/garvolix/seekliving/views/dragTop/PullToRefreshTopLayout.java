/*
 * Plugs DragTopLayout into the pull-to-refresh base as its refreshable view and routes children
 * added to this container into that layout.
 */
package com.garvolix.seekliving.views.dragTop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;

/**
 * A {@link DragTopLayout} that is pulled down to refresh once its top panel is fully open and its
 * content is at the top. Children given in a layout file go into the DragTopLayout.
 */
public class PullToRefreshTopLayout extends PullToRefreshBase<DragTopLayout> {

	public PullToRefreshTopLayout(Context context) {
		super(context);
	}

	public PullToRefreshTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected DragTopLayout createRefreshableView(Context context, AttributeSet attrs) {
		DragTopLayout layout = new DragTopLayout(context, attrs);
		// It is built from the same attributes, so without this it would carry the same id as this
		// container.
		layout.setId(View.NO_ID);
		return layout;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Index and params pass through unchanged, so an index counts positions inside the
		// DragTopLayout, where child 0 is the top panel.
		getRefreshableView().addView(child, index, params);
	}
}

/*
 * Renders a row holding a GridViewForScrollView whose contents come from an adapter the subclass
 * builds. onInitLayout finds the grid once and each onRefreshView attaches the adapter returned by
 * getAdapter. The grid field is only assigned in onInitLayout, so onRefreshView and getGridGV
 * depend on it having run first.
 */
package com.garvolix.seekliving.ui.base.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.views.GridViewForScrollView;

public abstract class BaseGridViewItem<T> extends DefaultViewItem<T> {

	private GridViewForScrollView gridGV;
	private BaseAdapter adapter;

	public GridViewForScrollView getGridGV() {
		return gridGV;
	}

	public BaseGridViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_base_grid;
	}

	@Override
	public void onInitLayout(View rootV) {
		gridGV = (GridViewForScrollView) rootV.findViewById(R.id.gv_grid);
	}

	@Override
	public void onRefreshView(int position, T model) {
		super.onRefreshView(position, model);
		// A null model, or a null adapter from getAdapter, leaves whatever adapter the grid
		// already has in place.
		if (model != null) {
			adapter = getAdapter();
			if (adapter != null)
				gridGV.setAdapter(adapter);
		}
	}

	/**
	 * Called on every refresh with a non-null model, so it may build a fresh adapter each time;
	 * the result is stored in the adapter field and then set on the grid.
	 */
	public abstract BaseAdapter getAdapter();

}

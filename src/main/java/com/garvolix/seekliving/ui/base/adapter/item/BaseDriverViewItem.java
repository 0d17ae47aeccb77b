/*
 * Supplies the fixed row layout layout_item_base_driver for list items that bind no model data; no
 * child view is looked up and refreshing is left to the superclass.
 */
package com.garvolix.seekliving.ui.base.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;

public abstract class BaseDriverViewItem<T> extends DefaultViewItem<T> {

	public BaseDriverViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_base_driver;
	}

	/**
	 * Empty, so a subclass that needs a child view of this layout must find it itself from rootV.
	 */
	@Override
	public void onInitLayout(View rootV) {
	}

}

/*
 * Row view item for Letter rows, built on the shared title row; it returns null as its title,
 * whatever the model holds.
 */
package com.garvolix.seekliving.ui.main.edit.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseTitleViewItem;
import com.garvolix.seekliving.ui.main.edit.adapter.AreaAdapter;

public class AreaLetterViewItem extends BaseTitleViewItem<AreaAdapter.AreaModel> {

	public AreaLetterViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public String getTitle() {
		return null;
	}
}

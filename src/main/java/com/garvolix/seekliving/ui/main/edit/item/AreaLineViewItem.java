/*
 * Row view item for Line rows; it adds nothing to the base line row and reads no AreaModel field
 * itself.
 */
package com.garvolix.seekliving.ui.main.edit.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseLineViewItem;
import com.garvolix.seekliving.ui.main.edit.adapter.AreaAdapter;

public class AreaLineViewItem extends BaseLineViewItem<AreaAdapter.AreaModel> {

	public AreaLineViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}


}

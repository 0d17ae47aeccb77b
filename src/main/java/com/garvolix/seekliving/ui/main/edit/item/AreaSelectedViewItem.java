/*
 * Row view item for TextContent rows: a title and content row with its arrow hidden, and the
 * content taken straight from the model.
 */
package com.garvolix.seekliving.ui.main.edit.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.db.district.District;
import com.garvolix.seekliving.ui.base.adapter.item.BaseTextContentViewItem;
import com.garvolix.seekliving.ui.main.edit.adapter.AreaAdapter;

public class AreaSelectedViewItem extends BaseTextContentViewItem<AreaAdapter.AreaModel> {

	public AreaSelectedViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public void onInitLayout(View view) {
		super.onInitLayout(view);
		getArrowIV().setVisibility(View.GONE);
	}

	/**
	 * A non-null district wins over the model's own title, so a row built from a District shows
	 * its district_name.
	 */
	@Override
	public String getTitle() {
		District district = getModel().getDistrict();
		return district == null ? getModel().getTitle()
				: district.district_name;
	}
	
	@Override
	public String getContent() {
		return getModel().getContent();
	}
}

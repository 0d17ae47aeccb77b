/*
 * Row view item for Text rows: the title comes from the district when one is set, else from the
 * model title, and the arrow is hidden.
 */
package com.garvolix.seekliving.ui.main.edit.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.district.District;
import com.garvolix.seekliving.ui.base.adapter.item.BaseTextViewItem;
import com.garvolix.seekliving.ui.main.edit.adapter.AreaAdapter;

/**
 * 选择地点
 * 
 */
public class AreaTextViewItem extends BaseTextViewItem<AreaAdapter.AreaModel> {

	public AreaTextViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public void onInitLayout(View view) {
		super.onInitLayout(view);
		getArrowIV().setVisibility(View.GONE);
	}

	@Override
	public String getTitle() {
		District district = getModel().getDistrict();
		return district == null ? getModel().getTitle()
				: district.district_name;
	}

	/**
	 * The background is set on every refresh, so a recycled view never keeps the previous row's
	 * look. A nonzero color is applied as is, while 0 selects the list selector, so a fully
	 * transparent color cannot be requested.
	 */
	@Override
	public void onRefreshView(int position, AreaAdapter.AreaModel areaModel) {
		super.onRefreshView(position, areaModel);
		if (areaModel != null) {
			if (areaModel.getViewItemBgColor() != 0) {
				getView().setBackgroundColor(areaModel.getViewItemBgColor());
			} else {
				getView().setBackgroundResource(R.drawable.listview_item_selector);
			}
		}
	}
}

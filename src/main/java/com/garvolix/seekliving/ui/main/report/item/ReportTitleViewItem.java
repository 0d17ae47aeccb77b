/*
 * Shows a section heading in the report list. It reuses the city-letter layout and its letter
 * TextView and adds its own padding. The text comes from the model's title on each refresh.
 */
package com.garvolix.seekliving.ui.main.report.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.report.ReportAdapter;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;

public class ReportTitleViewItem extends DefaultViewItem<ReportAdapter.ReportModel> {

	private TextView titleTV;

	public ReportTitleViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_city_letter;
	}

	@Override
	public void onInitLayout(View itemView) {
		titleTV = (TextView) itemView.findViewById(R.id.tv_city_letter);
		// Padding of 15dp left and right and 10dp top and bottom, converted to pixels for the
		// screen density so the spacing looks the same on every device.
		titleTV.setPadding(Tools.dip2px(getContext(), 15.0f), Tools.dip2px(getContext(), 10.0f), Tools.dip2px(getContext(), 15.0f), Tools.dip2px(getContext(), 10.0f));
	}

	@Override
	public void onRefreshView(int position, ReportAdapter.ReportModel model) {
		super.onRefreshView(position, model);
		String title = model.getTitle();
		// An empty title keeps the text a reused view already had.
		if (!StringUtils.isEmpty(title)) {
			titleTV.setText(model.getTitle());
		}
	}
}

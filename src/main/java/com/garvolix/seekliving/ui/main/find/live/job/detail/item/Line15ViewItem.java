/*
 * Separator row in the job detail list that only names the layout to inflate. onInitLayout is
 * empty and onRefreshView is not overridden, so no view is bound to model data.
 */
package com.garvolix.seekliving.ui.main.find.live.job.detail.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.find.live.job.detail.FindJobDetailAdapter;

public class Line15ViewItem extends DefaultViewItem<FindJobDetailAdapter.FindJobDetailModel> {


	public Line15ViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_line_15dip;
	}

	@Override
	public void onInitLayout(View itemView) {

	}

}

/*
 * Renders a title row of the invite-and-recommend list: onCreateLayout names the layout,
 * onInitLayout finds its single TextView, and onRefreshView writes the wrapper's title into it.
 */
package com.garvolix.seekliving.ui.main.job.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.job.adapter.InvAndRecAdapter;

public class InvAndRecTitleViewItem extends DefaultViewItem<InvAndRecAdapter.InvAndRecPosition> {
	private TextView tv_title;

	public InvAndRecTitleViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_job_resource;
	}

	@Override
	public void onInitLayout(View view) {
		tv_title = (TextView) view.findViewById(R.id.tv_job_resource);
	}

	@Override
	public void onRefreshView(int index, InvAndRecAdapter.InvAndRecPosition model) {
		super.onRefreshView(index, model);
		// A null model keeps the previous title text.
		if (model != null) {
			tv_title.setText(model.getTitle());
		}
	}

}

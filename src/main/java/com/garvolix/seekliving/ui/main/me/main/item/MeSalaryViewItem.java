/*
 * Displays a title and content pair from a MeModel in layout_item_me_salary. onInitLayout finds
 * the two TextViews, and each onRefreshView copies model.getTitle() and model.getContent() into
 * them.
 */
package com.garvolix.seekliving.ui.main.me.main.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.main.MeModel;

public class MeSalaryViewItem extends DefaultViewItem<MeModel> {

	private TextView tv_title, tv_content;

	public MeSalaryViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_me_salary;
	}

	@Override
	public void onInitLayout(View view) {
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
	}

	@Override
	public void onRefreshView(int position, MeModel model) {
		super.onRefreshView(position, model);
		// The model must be non-null here, because both getters are called on it without a check.
		tv_title.setText(model.getTitle());
		tv_content.setText(model.getContent());
	}
}

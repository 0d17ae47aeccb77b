/*
 * Shows a title and a label text for one team manager row, using the
 * layout_item_team_manager_label layout.
 */
package com.garvolix.seekliving.ui.main.me.team.manager.adapter.manager.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.TeamManagerAdapter;
import com.garvolix.seekliving.utils.StringUtils;

/**
 * 带lable item
 */
public class TeamManagerLabelViewItem extends DefaultViewItem<TeamManagerAdapter.TeamManagerModel> {

	private TextView titleTV;// 标题
	private TextView labelLV;// 标签
	
	public TeamManagerLabelViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_team_manager_label;
	}

	@Override
	public void onInitLayout(View root) {
		// Both views are looked up once here and kept in fields for every later refresh.
		titleTV = (TextView) root.findViewById(R.id.tv_title);
		labelLV = (TextView) root.findViewById(R.id.lv_label);
	}

	@Override
	public void onRefreshView(int position, TeamManagerAdapter.TeamManagerModel model) {
		super.onRefreshView(position, model);
		if (null == model) {
			return;
		}
		// Each view is only written when the model has a value, meaning a nonzero titleRes or
		// non-empty content; otherwise it keeps the text it already had.
		if (0 != model.getTitleRes()) {
			titleTV.setText(model.getTitleRes());
		}
		if (!StringUtils.isEmpty(model.getContent())) {
			labelLV.setText(model.getContent());
		}
	}
}

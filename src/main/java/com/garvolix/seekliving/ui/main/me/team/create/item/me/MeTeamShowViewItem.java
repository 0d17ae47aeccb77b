/*
 * Shows the team's posts in a list nested inside the page, using the dynamic-post adapter.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

public class MeTeamShowViewItem extends
		DefaultViewItem<MeTeamCreateAdapter.MeTeamCreateModel> {

	private ListViewForScrollView showLV;
	private DynamicAdapter dynamicAdapter;

	public MeTeamShowViewItem(Context context, ViewGroup parent) {
		super(context, parent);

	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_me_team_show;
	}

	@Override
	public void onInitLayout(View view) {
		// The layout's root view is itself the list, so it is cast directly instead of looked up
		// by id.
		this.showLV = (ListViewForScrollView) view;
	}

	@Override
	public void onRefreshView(int position,
			MeTeamCreateAdapter.MeTeamCreateModel model) {
		super.onRefreshView(position, model);

		// Without post data the list keeps its previous adapter.
		if (model != null && model.getMeTeamShowModels() != null) {

			// A new adapter is built on every bind, so the list holds only the current model's
			// posts.
			dynamicAdapter = new DynamicAdapter(getContext());
			dynamicAdapter.addModels(model.getMeTeamShowModels());
			showLV.setAdapter(dynamicAdapter);
		}
	}
}

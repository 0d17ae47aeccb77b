/*
 * Shows the team announcement text in a single text view, taken from the announcement part of the
 * row model.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter;

public class MeTeamAnnouncementViewItem extends
		DefaultViewItem<MeTeamCreateAdapter.MeTeamCreateModel> {

	private TextView teamDescriptionTV;

	public MeTeamAnnouncementViewItem(Context context, ViewGroup parent) {
		super(context, parent);

	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_me_team_announcement;
	}

	@Override
	public void onInitLayout(View view) {
		// Only the description view is looked up; nothing in this row is clickable.
		teamDescriptionTV = (TextView) view.findViewById(R.id.tv_description);
	}

	@Override
	public void onRefreshView(int position,
			MeTeamCreateAdapter.MeTeamCreateModel model) {
		super.onRefreshView(position, model);

		// Rows without an announcement part are skipped, so the view keeps its current text.
		if (model != null && model.getMeTeamAnnouncementModel() != null) {

			MeTeamCreateAdapter.MeTeamAnnouncementModel meTeamAnnouncementModel = model
					.getMeTeamAnnouncementModel();

			// Null or empty content leaves the text view as it was, since TextUtils.isEmpty covers
			// both cases.
			if (!TextUtils.isEmpty(meTeamAnnouncementModel.getContent())) {
				teamDescriptionTV.setText(meTeamAnnouncementModel.getContent());
			}
		}
	}
}

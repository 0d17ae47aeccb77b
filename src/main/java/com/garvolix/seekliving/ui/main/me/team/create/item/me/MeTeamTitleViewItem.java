/*
 * Binds a section header row in the team creation list: a title from the model's string resource
 * id and a member count wrapped in the phrase 共…人.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter.MeTeamCreateModel;

public class MeTeamTitleViewItem extends DefaultViewItem<MeTeamCreateModel> {

	private TextView titleTV;

	private TextView countTV;

	public MeTeamTitleViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_me_team_title;
	}

	@Override
	public void onInitLayout(View view) {
		titleTV = (TextView) view.findViewById(R.id.tv_title);
		countTV = (TextView) view.findViewById(R.id.tv_count);
	}

	@Override
	public void onRefreshView(int position, MeTeamCreateModel model) {
		super.onRefreshView(position, model);
		// A zero title resource means there is no title, and the previous text is left in place
		// rather than cleared.
		if(model.getTitleRes() != 0) {
			titleTV.setText(model.getTitleRes());
		}
		
		// A count of 3 gives "共3人"; a zero count clears the label, so no "共0人" text is ever shown.
		if(model.getMemberCount() != 0) {
			countTV.setText("共" + model.getMemberCount() + "人");
		}else {
			countTV.setText("");
		}
	}
}

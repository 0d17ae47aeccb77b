/*
 * Renders a team settings row whose title comes from the model's string resource. Its notice dot
 * shows only while the model's notice count is positive.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter;

public class MeTeamNotifyViewItem extends
		DefaultViewItem<MeTeamCreateAdapter.MeTeamCreateModel> {

	private TextView titleTV;
	private TextView contentTV;
	private ImageView arrowIV;
	private ImageView notify;

	public MeTeamNotifyViewItem(Context context, ViewGroup parent) {
		super(context, parent);

	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_me_team_detail_notify;
	}

	@Override
	public void onInitLayout(View view) {
		titleTV = (TextView) view.findViewById(R.id.tv_title);
		contentTV = (TextView) view.findViewById(R.id.tv_content);
		arrowIV = (ImageView) view.findViewById(R.id.iv_arrow);
		notify = (ImageView) view.findViewById(R.id.iv_notify);
	}

	@Override
	public void onRefreshView(int position,
			MeTeamCreateAdapter.MeTeamCreateModel model) {
		super.onRefreshView(position, model);

		if (model != null) {
			// The title is reset from the model on every bind, while a null model leaves the row
			// untouched.
			titleTV.setText(model.getTitleRes());

			int count = model.getNoticeCount();
			// Zero and negative counts both hide the dot: for example, a count of 0 hides it and a
			// count of 3 shows it.
			if (count <=0) {
				notify.setVisibility(View.GONE);
			} else {
				notify.setVisibility(View.VISIBLE);
			}
		}
	}
}

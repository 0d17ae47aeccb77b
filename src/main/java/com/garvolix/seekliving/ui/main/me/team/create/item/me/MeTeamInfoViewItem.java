/*
 * Renders the team header card from the row model's team info part: team image, name,
 * certification badge, type, description and location. Each field is reset on every bind, falling
 * back to a default image, an empty string or a fixed placeholder description, so recycled rows
 * show no stale data. Tapping the location hands the current longitude, latitude and location text
 * to the action listener.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

public class MeTeamInfoViewItem extends
		DefaultViewItem<MeTeamCreateAdapter.MeTeamCreateModel> {

	private ImageView teamHeaderIV;
	private ImageView teamAuthIV;
	private TextView teamNameTV;
	private TextView teamTypeTV;
	private TextView teamDescriptionTV;
	private TextView teamLocationTV;
	/**
	 * Optional; with no listener, location taps do nothing.
	 */
	private MeTeamCreateAdapter.OnActionListener onActionListener;

	public MeTeamInfoViewItem(Context context, ViewGroup parent) {
		super(context, parent);

	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_me_team_info;
	}

	/**
	 * 设置触发监听事件
	 * 
	 * @param onActionListener
	 */
	public void setOnActionListener(
			MeTeamCreateAdapter.OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}

	@Override
	public void onInitLayout(View view) {
		teamHeaderIV = (ImageView) view.findViewById(R.id.iv_team_header);
		teamAuthIV = (ImageView) view.findViewById(R.id.iv_team_auth);
		teamNameTV = (TextView) view.findViewById(R.id.tv_team_name);
		teamTypeTV = (TextView) view.findViewById(R.id.tv_team_type);
		teamDescriptionTV = (TextView) view
				.findViewById(R.id.iv_team_description);
		teamLocationTV = (TextView) view.findViewById(R.id.iv_team_location);
		teamLocationTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onActionListener != null) {
					// The values are read from getModel() at tap time, so they belong to the team
					// bound last, not to the one present when the listener was set.
					onActionListener.getTeamLocation(getModel()
							.getMeTeamInfoModel().getLongitude(), getModel()
							.getMeTeamInfoModel().getLatitude(), getModel()
							.getMeTeamInfoModel().getTeamLocation());
				}
			}
		});

	}

	@Override
	public void onRefreshView(int position,
			MeTeamCreateAdapter.MeTeamCreateModel model) {
		super.onRefreshView(position, model);

		// A row with no team info part is skipped and keeps its previous content.
		if (model != null && model.getMeTeamInfoModel() != null) {

			MeTeamCreateAdapter.MeTeamInfoModel meTeamInfoModel = model
					.getMeTeamInfoModel();

			if (!TextUtils.isEmpty(meTeamInfoModel.getTeamImagePath())) {
				ImageLoaderUtil.getInstance().displaySmallHeadImage(
						getContext(), meTeamInfoModel.getTeamImagePath(),
						teamHeaderIV);
			} else {
				// With no image path the default team icon is shown.
				teamHeaderIV.setImageResource(R.drawable.icon_team_default);
			}

			if (!TextUtils.isEmpty(meTeamInfoModel.getTeamName())) {
				teamNameTV.setText(meTeamInfoModel.getTeamName());
			} else {
				teamNameTV.setText("");
			}

			// The certified flag sets the badge both ways: visible when true, gone when false.
			if (meTeamInfoModel.getIsCertified()) {
				teamAuthIV.setVisibility(View.VISIBLE);
			} else {
				teamAuthIV.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(meTeamInfoModel.getTeamDescription())) {
				teamDescriptionTV.setText(meTeamInfoModel.getTeamDescription());
			} else {
				// An empty description shows this fixed placeholder text instead of a blank line.
				teamDescriptionTV.setText("这个队长最近比较忙，啥也没留");
			}

			if (!TextUtils.isEmpty(meTeamInfoModel.getTeamLocation())) {
				teamLocationTV.setText(meTeamInfoModel.getTeamLocation());
			} else {
				teamLocationTV.setText("");
			}

			if (!TextUtils.isEmpty(meTeamInfoModel.getTeamType())) {
				teamTypeTV.setText(meTeamInfoModel.getTeamType());
			} else {
				teamTypeTV.setText("");
			}
		}
	}


}

/*
 * Renders the team member block. The first list entry is shown as the leader in a header row and
 * the rest in a grid, plus a null entry as the final cell when the team info's member flag is set.
 * Taps on that final cell call onAddMember, and taps on other cells or on the leader row call
 * onGetMember.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamMemberAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.model.TeamMemberModel;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.views.GridViewForScrollView;

public class MeTeamMemberViewItem extends
		DefaultViewItem<MeTeamCreateAdapter.MeTeamCreateModel> {

	/**
	 * Last bound row model, read by the grid click handler; null before the first bind.
	 */
	private MeTeamCreateAdapter.MeTeamCreateModel model;
	private ImageView teamMemberIV;
	private TextView teamMemberNameTV;
	private GridViewForScrollView memberGrideView;
	private MeTeamMemberAdapter memberAdapter;
	private MeTeamCreateAdapter.OnActionListener onActionListener;
	private RelativeLayout leader_layout;

	public MeTeamMemberViewItem(Context context, ViewGroup parent) {
		super(context, parent);

	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_me_team_member;
	}

	public void setOnActionListener(
			MeTeamCreateAdapter.OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}

	@Override
	public void onInitLayout(View view) {
		teamMemberIV = (ImageView) view.findViewById(R.id.iv_member);
		teamMemberNameTV = (TextView) view.findViewById(R.id.tv_name);
		memberGrideView = (GridViewForScrollView) view
				.findViewById(R.id.gv_grid);
		memberGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// the last grid cell is the "add member" entry
				if (model!=null&&model.getMeTeamMemberList().size() == position+1) {
					if (onActionListener != null) {
						onActionListener.onAddMember();
					}
				}else {
					if(onActionListener!=null){
						onActionListener.onGetMember();
					}
				}
			}
		});

		leader_layout=(RelativeLayout)view.findViewById(R.id.leader_layout);
		leader_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(onActionListener!=null){
					onActionListener.onGetMember();
				}
			}
		});
	}

	@Override
	public void onRefreshView(int position,
			MeTeamCreateAdapter.MeTeamCreateModel model) {
		super.onRefreshView(position, model);

		this.model = model;
		if (model != null && model.getMeTeamMemberList() != null) {

			if (memberAdapter == null) {
				memberAdapter = new MeTeamMemberAdapter(getContext());
				memberGrideView.setAdapter(memberAdapter);
			}

			if (null != model.getMeTeamMemberList()) {

				// Clearing first keeps members from a previous bind from piling up in the reused
				// adapter.
				memberAdapter.clearModel();
				TeamMemberModel teamLeader = model.getMeTeamMemberList().get(0);

				if (!StringUtils.isEmpty(teamLeader.getTeamMemberHeaderUrl())) {
					ImageLoader.getInstance().displayImage(
							teamLeader.getTeamMemberHeaderUrl(), teamMemberIV);
				} else {
					teamMemberIV
							.setImageResource(R.drawable.icon_me_contact_photo);
				}

				teamMemberNameTV.setText(teamLeader.getTeamMemberName());

				if (model.getMeTeamMemberList().size() > 1) {
					// subList(1, size) skips the leader; with only a leader, the grid holds at
					// most the add cell.
					memberAdapter.addModels(model.getMeTeamMemberList().subList(
							1, model.getMeTeamMemberList().size()));
				}

				// Team info must be present whenever the member list is; its member flag decides
				// whether the add cell is appended.
				if(model.getMeTeamInfoModel().getMember()){
					memberAdapter.addModel(null);
				}
				memberAdapter.notifyDataSetChanged();
			}
		}
	}

}

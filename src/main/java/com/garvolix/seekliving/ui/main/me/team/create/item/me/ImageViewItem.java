/*
 * Renders one team member cell: name, small head image, a role badge and an optional delete
 * button. The badge text and background follow the member's position type. The delete button's
 * visibility follows the row model's show-delete flag. Tapping delete hands the whole row model to
 * the delete listener, which decides what removal means.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.TeamMembers;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamMemberAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.model.TeamMemberModel;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;

public class ImageViewItem extends
		DefaultViewItem<TeamMemberAdapter.MeTeamMemberModel> {

	private ImageView iv_image;
	private TextView tv_positiontype;
	private TextView titleTV;
	private ImageView iv_delete;

	/**
	 * Optional; when null, delete taps are ignored.
	 */
	private TeamMemberAdapter.OnDeleteTeamMemberItemListener onDeleteTeamMemberItemListener;

	public void setOnDeleteTeamMemberItemListener(
			TeamMemberAdapter.OnDeleteTeamMemberItemListener onDeleteTeamMemberItemListener) {
		this.onDeleteTeamMemberItemListener = onDeleteTeamMemberItemListener;
	}

	public ImageViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	public int onCreateLayout() {
		return R.layout.layout_item_me_team_member_image;
	}

	public void onInitLayout(View view) {
		titleTV = (TextView) view.findViewById(R.id.tv_title);
		iv_image = (ImageView) view.findViewById(R.id.iv_image);
		tv_positiontype = (TextView) view.findViewById(R.id.tv_positiontype);
		iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDeleteTeamMemberItemListener != null) {
					// getModel() is read at tap time, so a recycled cell passes the member it
					// currently shows.
					onDeleteTeamMemberItemListener.onTeamMemberDelete(getModel());
				}
			}
		});
	}

	public void onRefreshView(int position,
			TeamMemberAdapter.MeTeamMemberModel model) {
		super.onRefreshView(position, model);
		
		TeamMemberModel teamMemberModel = model.getTeamMemberModel();
		
		// A row with no member data keeps whatever the views showed before.
		if (teamMemberModel != null) {
			// An empty name leaves the title text unchanged.
			if (!StringUtils.isEmpty(teamMemberModel.getTeamMemberName())) {
				titleTV.setText(teamMemberModel.getTeamMemberName());
			}
			// With no header URL the default contact photo is shown, so a recycled cell does not
			// keep another member's photo.
			if (!StringUtils.isEmpty(teamMemberModel.getTeamMemberHeaderUrl())) {
				ImageLoaderUtil.getInstance().displaySmallHeadImage(
						getContext(), teamMemberModel.getTeamMemberHeaderUrl(),
						iv_image);
			} else {
				iv_image.setImageResource(R.drawable.icon_me_contact_photo);
			}

			// The three checks are separate ifs. Leader and Admin each make the badge visible with
			// their own text and background, and Normal hides it.
			TeamMembers.PositionType positionType = teamMemberModel.getTeamMemberType();

			if (positionType == TeamMembers.PositionType.Leader) {
				tv_positiontype.setVisibility(View.VISIBLE);
				tv_positiontype.setText(R.string.team_position_leader_text);
				tv_positiontype
						.setBackgroundResource(R.drawable.icon_team_positiontype_leader);
			}
			if (positionType == TeamMembers.PositionType.Admin) {
				tv_positiontype.setVisibility(View.VISIBLE);
				tv_positiontype.setText(R.string.team_position_admin_text);
				tv_positiontype
						.setBackgroundResource(R.drawable.icon_team_positiontype_admin);
			}
			if (positionType == TeamMembers.PositionType.Normal) {
				tv_positiontype.setVisibility(View.GONE);
			}
			
			// The flag is applied in both directions on every bind, so a recycled cell never keeps
			// a delete button from a row that had one.
			boolean showDelete = model.isShowDelete();
			
			if (showDelete) {
				iv_delete.setVisibility(View.VISIBLE);
			} else {
				iv_delete.setVisibility(View.GONE);
			}
		}
	}
}

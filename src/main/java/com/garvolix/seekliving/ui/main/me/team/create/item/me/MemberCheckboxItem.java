/*
 * Binds one selectable team-member row showing name, avatar, position badge and a checkbox.
 * onRefreshView stores the row's member in a field and syncs the checkbox from the row model's
 * checked flag. The checkbox listener, attached once in onInitLayout, writes user toggles back to
 * that flag and passes select or deselect events, with the stored member, to an optional listener.
 * Selection state therefore lives in each row model, and this view only mirrors it.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.TeamMembers.PositionType;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamMemberAdapter.MeTeamMemberModel;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamMemberAdapter.OnSelectTeamMemberItemListener;
import com.garvolix.seekliving.ui.main.me.team.create.model.TeamMemberModel;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;

public class MemberCheckboxItem extends DefaultViewItem<MeTeamMemberModel> {

	private TextView titleTV;
	private ImageView iv_image;
	private CheckBox cb_select;
	private TextView tv_positiontype;
	private OnSelectTeamMemberItemListener onSelectTeamMemberItemListener;
	/**
	 * Member of the row bound last, set in onRefreshView; if that row carries no member it is
	 * null, and any select or deselect callback then passes null.
	 */
	private TeamMemberModel teamMemberModel;
	

	public void setOnSelectTeamMemberItemListener(OnSelectTeamMemberItemListener onSelectTeamMemberItemListener) {
		this.onSelectTeamMemberItemListener = onSelectTeamMemberItemListener;
	}


	public MemberCheckboxItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_base_member_checkbox;
	}

	@Override
	public void onInitLayout(View view) {
		titleTV = (TextView) view.findViewById(R.id.tv_title);
		iv_image = (ImageView) view.findViewById(R.id.iv_image);
		tv_positiontype = (TextView) view.findViewById(R.id.tv_positiontype);
		cb_select = (CheckBox) view.findViewById(R.id.cb_select);
		
		// The listener is attached once per inflated view. It reads the teamMemberModel field at
		// call time, so it reports whichever member was bound last. The row's state is kept in its
		// model; a change that only restores that state on rebind is not reported.
		cb_select.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The flag comparison also absorbs repeated callbacks for a state the model
				// already holds, e.g. the model is true and the box reports true again.
				if(getModel().isChecked() == isChecked) {
					return;
				}
				getModel().setChecked(isChecked);
				// With no listener set, toggling the checkbox only records the state in the row's
				// model.
				if(onSelectTeamMemberItemListener != null) {
					if(isChecked) {
						onSelectTeamMemberItemListener.onTeamMemberSelect(teamMemberModel);
					}else {
						onSelectTeamMemberItemListener.onTeamMemberNotSelect(teamMemberModel);
					}
				}
			}
		});
	}

	@Override
	public void onRefreshView(int position, MeTeamMemberModel model) {
		super.onRefreshView(position, model);
		teamMemberModel = model.getTeamMemberModel();
		// Runs after the member field is updated, so any callback raised by this call would
		// already carry the new row's member.
		cb_select.setChecked(model.isChecked());
		
		// With no member, the name, avatar and badge keep whatever the view showed for the
		// previous row.
		if(teamMemberModel != null) {
			// When the name is empty, the title text is left unchanged rather than cleared.
			if(!StringUtils.isEmpty(teamMemberModel.getTeamMemberName())) {
				titleTV.setText(teamMemberModel.getTeamMemberName());
			}
			// Without an avatar URL the default contact photo is set, so a reused view does not
			// keep another member's loaded avatar.
			if(!StringUtils.isEmpty(teamMemberModel.getTeamMemberHeaderUrl())) {
				ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), teamMemberModel.getTeamMemberHeaderUrl(), iv_image);
			} else {
				iv_image.setImageResource(R.drawable.icon_me_contact_photo);
			}
			PositionType positionType = teamMemberModel.getTeamMemberType();
			// Leader and Admin each set their own badge text and background and make it visible,
			// and Normal hides it; a null type leaves the badge as it was.
			if(positionType != null) {
				if(positionType == PositionType.Leader) {
					tv_positiontype.setVisibility(View.VISIBLE);
					tv_positiontype.setText(R.string.team_position_leader_text);
					tv_positiontype.setBackgroundResource(R.drawable.icon_team_positiontype_leader);
				}
				if(positionType == PositionType.Admin) {
					tv_positiontype.setVisibility(View.VISIBLE);
					tv_positiontype.setText(R.string.team_position_admin_text);
					tv_positiontype.setBackgroundResource(R.drawable.icon_team_positiontype_admin);
				}
				if(positionType == PositionType.Normal) {
					tv_positiontype.setVisibility(View.GONE);
				}
			}
		}
	}
}

/*
 * Binds team member rows, each a head image and a name, with a view holder so recycled rows skip
 * inflation and findViewById. A null item shows an empty name and the default member image;
 * otherwise an empty name falls back to "" and an empty header URL to the contact photo.
 */
package com.garvolix.seekliving.ui.main.me.team.create.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.model.TeamMemberModel;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

public class MeTeamMemberAdapter extends DefaultAdapter<TeamMemberModel> {

	public MeTeamMemberAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null == convertView) {
			convertView = getInflater().inflate(R.layout.layout_item_me_team_member_child, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.teamMemberIV = (ImageView) convertView.findViewById(R.id.iv_member);
			viewHolder.teamMemberNameTV = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(viewHolder);
		} else {
			// The tag is cast to ViewHolder without a check, so every recycled view must come from
			// the inflation above.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		TeamMemberModel teamMember = getItem(position);
		if(null == teamMember){
			viewHolder.teamMemberNameTV.setText("");
			viewHolder.teamMemberIV.setImageResource(R.drawable.icon_member_default_img);
		} else {
			String imageURL = null;
			String teamMemberName = teamMember.getTeamMemberName();
			if (!TextUtils.isEmpty(teamMemberName)) {
				viewHolder.teamMemberNameTV.setText(teamMemberName);
			} else {
				// Reset to "" because a recycled row would otherwise still show the previous
				// member's name.
				viewHolder.teamMemberNameTV.setText("");
			}
			if (!TextUtils.isEmpty(imageURL = teamMember.getTeamMemberHeaderUrl())) {
				ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), imageURL, viewHolder.teamMemberIV);
			} else {
				viewHolder.teamMemberIV.setImageResource(R.drawable.icon_me_contact_photo);
			}
		}
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView teamMemberIV;
		TextView teamMemberNameTV;
	}
}

/*
 * Binds teams to list rows with a logo, name, leader name, description and member count, and
 * reuses recycled rows through a holder kept in the row's tag. An empty logo URL or an empty
 * description falls back to a default image or a fixed text.
 */
package com.garvolix.seekliving.ui.main.find.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;

public class TeamsAdapter extends DefaultAdapter<TeamModel> {

    public TeamsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        // Child views are found once per inflated row and cached in its tag; recycled rows read
        // them back.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = getInflater().inflate(R.layout.layout_item_teams, parent, false);
            viewHold.icon = (ImageView) convertView.findViewById(R.id.imageView_icon);
            viewHold.teamName = (TextView) convertView.findViewById(R.id.textView_team_name);
            viewHold.leader = (TextView) convertView.findViewById(R.id.textView_leader_name);
            viewHold.description = (TextView) convertView.findViewById(R.id.textVew_team_Description);
            viewHold.memberCount = (TextView) convertView.findViewById(R.id.textView_member_count);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        TeamModel teamModel = getItem(position);
        // TextUtils.isEmpty treats null and zero-length URLs alike, so either shows the default
        // team icon; setting it here also replaces a logo left on a recycled row.
        if (TextUtils.isEmpty(teamModel.getTeamLogoUrl())) {
            viewHold.icon.setImageResource(R.drawable.icon_team_default);
        } else {
            ImageLoaderUtil.getInstance().displayImage(getContext(), teamModel.getTeamLogoUrl(),
                    viewHold.icon);
        }
        viewHold.teamName.setText(teamModel.getTeamName());
        String teamDescription=teamModel.getTeamDescription();
        // With no description a fixed placeholder sentence is shown, so a recycled row never keeps
        // the previous team's text.
        if(!StringUtils.isEmpty(teamDescription)){
        	viewHold.description.setText(teamDescription);
        }else{
        	viewHold.description.setText("这个队长最近比较忙，啥也没留");
        }
        viewHold.memberCount.setText(teamModel.getTeamMemberCount());
        viewHold.leader.setText(teamModel.getTeamLeaderName());
        return convertView;
    }

    class ViewHold {
        ImageView icon;
        TextView teamName;
        TextView leader;
        TextView description;
        TextView memberCount;
    }

}

/*
 * Binds TeamChatModel items to rows built from the shared image-and-title layout. Each bind sets
 * the team name, then either loads the logo URL through ImageLoaderUtil or falls back to a default
 * team icon.
 */
package com.garvolix.seekliving.ui.main.find.people.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

/**
 * The teams of a user on the profile screen: one row per team with its logo and name.
 */
public class TeamImageAdapter extends DefaultAdapter<TeamChatModel> {

    public TeamImageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_base_image_title, parent, false);
        }
        // Both views are looked up on every bind because no view holder is cached.
        ImageView logoIV = (ImageView) convertView.findViewById(R.id.iv_image);
        TextView nameTV = (TextView) convertView.findViewById(R.id.tv_title);
        TeamChatModel team = getItem(position);
        nameTV.setText(team.getTeamName());
        // TextUtils.isEmpty treats null and the empty string alike. The else branch matters for
        // recycled rows: without it, a team with no logo would keep the previous team's picture.
        if (!TextUtils.isEmpty(team.getTeamLogoUrl())) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), team.getTeamLogoUrl(), logoIV);
        } else {
            logoIV.setImageResource(R.drawable.icon_team_default);
        }
        return convertView;
    }
}

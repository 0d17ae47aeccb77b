/*
 * Binds a team row of the letter list. After the base item refreshes, it sets the team name and
 * then either loads the logo through the shared image loader or, when no logo URL is set, shows
 * the default team icon.
 */
package com.garvolix.seekliving.ui.main.me.message.group.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.ui.base.adapter.item.BaseImageTitleViewItem;
import com.garvolix.seekliving.ui.main.me.message.group.MeTeamLetterAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

/**
 * Row of the team list: the team's logo and name.
 */
public class TeamViewItem extends BaseImageTitleViewItem<MeTeamLetterAdapter.MeTeamLetterModel> {

    public TeamViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void onRefreshView(int position, MeTeamLetterAdapter.MeTeamLetterModel model) {
        super.onRefreshView(position, model);
        // A null model or one without a team leaves the row as the base refresh left it.
        TeamChatModel team = model == null ? null : model.getTeamChatModel();
        if (team == null) {
            return;
        }
        getTitleTV().setText(team.getTeamName());
        if (!TextUtils.isEmpty(team.getTeamLogoUrl())) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), team.getTeamLogoUrl(), getImageIV());
        } else {
            getImageIV().setImageResource(R.drawable.icon_team_default);
        }
    }
}

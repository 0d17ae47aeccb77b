/*
 * Shows one team's page. A title bar with a back icon goes into the title container, and a
 * JobShowTeamFragment with pull-down refresh goes into the content container; both are built once
 * in onInitView.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.os.Bundle;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.jobshow.JobShowTeamFragment;

public class MeTeamShowFragment extends AnimationFragment {
    @Override
    protected void onLoadData() {

    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_me_team_show_layout;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar();
        initContentView();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_me_team_show_title, new DefaultTitleBarFragment(
                new DefaultTitleBarFragment.Builder()
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setTitleRes(R.string.team_show_text)));
    }

    private void initContentView() {
        JobShowTeamFragment teamFragment = new JobShowTeamFragment();
        teamFragment.setPullDownToRefresh(true);
        Bundle bundle = new Bundle();
        // The team id this fragment receives under "teamID" is handed to the child under the key
        // "userID". getArguments() must be non-null when this runs.
        bundle.putString("userID", getArguments().getString("teamID"));
        teamFragment.setArguments(bundle);
        replaceFragment(R.id.fl_me_team_show_content, teamFragment);
    }
}

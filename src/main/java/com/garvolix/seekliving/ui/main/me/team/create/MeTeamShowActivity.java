/*
 * Shows one team's page in its own screen: the layout is inflated, a title bar with a back arrow
 * that closes the activity goes into one container, and a JobShowTeamFragment with pull-down
 * refresh goes into another, carrying the team ID the caller sent.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.os.Bundle;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.jobshow.JobShowTeamFragment;

public class MeTeamShowActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the fragments are placed, so the container views they go into
        // already exist.
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    private void onLoadData() {
    }

    private int onCreateLayout() {
        return R.layout.fragment_me_team_show_layout;
    }

    private void onInitView() {
        initTitleBar();
        initContentView();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_me_team_show_title, DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment
                .Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTitleRes(R.string.team_show_text)));
    }

    private void initContentView() {
        JobShowTeamFragment teamFragment = new JobShowTeamFragment();
        teamFragment.setPullDownToRefresh(true);
        Bundle budle = new Bundle();
        // The caller's "teamID" extra is passed on under the argument key "userID"; if the extra
        // is absent, null is stored.
        budle.putString("userID", getIntent().getStringExtra("teamID"));
        teamFragment.setArguments(budle);
        replaceFragment(R.id.fl_me_team_show_content, teamFragment);
    }

}

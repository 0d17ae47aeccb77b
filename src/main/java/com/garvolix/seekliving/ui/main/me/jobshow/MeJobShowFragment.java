/*
 * Shows the current user's job-show feed by hosting JobShowDynamicFragment for that user, under a
 * title bar with a back icon.
 */
package com.garvolix.seekliving.ui.main.me.jobshow;

import android.os.Bundle;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.jobshow.JobShowDynamicFragment;

public class MeJobShowFragment extends AnimationFragment {

    @Override
    protected void onLoadData() {
        // The content is attached in onLoadData and the title bar in onInitView. The user ID comes
        // from UserConfig and is passed under the "userID" key.
        JobShowDynamicFragment teamFragment = new JobShowDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userID", UserConfig.getInstance(getActivity())
                .getUserID());

        teamFragment.setArguments(bundle);
        replaceFragment(R.id.fl_me_job_show_content, teamFragment);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_me_job_show_layout;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_me_job_show_title,
                new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder()
                        .setTitleRes(R.string.me_job_show_text)
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)));
    }

}

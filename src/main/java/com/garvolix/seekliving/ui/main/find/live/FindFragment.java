/*
 * Hosts a title bar in the title container and swaps the content container between a job list and
 * a live list as the title bar reports tab clicks. The title bar's constructor calls
 * onClickFindJob at once, so the job fragment must be created before the title bar in onInitView.
 */
package com.garvolix.seekliving.ui.main.find.live;

import android.os.Bundle;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.main.find.live.job.FindJobFragment;
import com.garvolix.seekliving.ui.main.find.live.task.FindLiveFragment;

public class FindFragment extends BaseFragment implements FindTitleBarFragment.OnFindLiveTitleBarListener {
    private FindJobFragment jobFragment;
    private FindLiveFragment liveFragment;

    private FindTitleBarFragment titleBarFragment;

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_find_layout;
    }

    @Override
    public void onInitView(View view) {
        if (jobFragment == null) {
            jobFragment = new FindJobFragment();
        }

        if (liveFragment == null) {
            liveFragment = new FindLiveFragment();
        }
        // The null checks keep the same child instances if onInitView runs again, and the title
        // bar is placed only once.
        if (titleBarFragment == null) {
            titleBarFragment = new FindTitleBarFragment(this);
            replaceFragment(R.id.fl_find_title, titleBarFragment);
        }
    }


    @Override
    public void onClickFindJob() {
        replaceFragment(R.id.fl_find_content, jobFragment);
    }

    @Override
    public void onClickFindLive() {
        replaceFragment(R.id.fl_find_content, liveFragment);
    }

    @Override
    public void onFragmentResult(int requestCode, Bundle data) {
        super.onFragmentResult(requestCode, data);
    }
}

/*
 * Fragment built on AnimationFragment with layout resource 0 and empty view-setup and data-loading
 * hooks.
 */
package com.garvolix.seekliving.ui.main.me.team.manager;

import android.view.View;

import com.garvolix.seekliving.ui.base.AnimationFragment;

public class TeamProfileFragment extends AnimationFragment {
    @Override
    public int onCreateLayout() {
        return 0;
    }

    @Override
    public void onInitView(View rootView) {

    }

    @Override
    protected void onLoadData() {

    }
}

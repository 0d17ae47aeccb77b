/*
 * An AnimationFragment whose layout id is 0 and whose view-setup and data-loading hooks are empty.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.view.View;

import com.garvolix.seekliving.ui.base.AnimationFragment;

public class TeamChatFragment extends AnimationFragment {

    @Override
    public int onCreateLayout() {
        return 0;
    }

    @Override
    public void onInitView(View view) {

    }

    @Override
    protected void onLoadData() {

    }
}

/*
 * Friend-search screen whose data load and view setup are empty and whose layout resource is 0,
 * adding nothing beyond AnimationFragment.
 */
package com.garvolix.seekliving.ui.main.me.friend;

import android.view.View;

import com.garvolix.seekliving.ui.base.AnimationFragment;

/**
 * 描述：查找好友
 */
public class FriendSearchFragment extends AnimationFragment {

    @Override
    protected void onLoadData() {
    }

    @Override
    public int onCreateLayout() {
        return 0;
    }

    @Override
    public void onInitView(View rootView) {

    }
}

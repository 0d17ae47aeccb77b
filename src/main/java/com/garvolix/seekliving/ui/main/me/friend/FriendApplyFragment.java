/*
 * Friend-request screen that loads no data, returns 0 as its layout resource and builds no views;
 * saving state only defers to AnimationFragment.
 */
package com.garvolix.seekliving.ui.main.me.friend;

import android.os.Bundle;
import android.view.View;

import com.garvolix.seekliving.ui.base.AnimationFragment;

/**
 * 描述：好友申请界面
 */
public class FriendApplyFragment extends AnimationFragment {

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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}

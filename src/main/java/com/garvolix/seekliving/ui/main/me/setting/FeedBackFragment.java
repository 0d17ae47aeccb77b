/*
 * Feedback screen: onInitView puts a back-arrow title bar into one container, and onLoadData puts
 * the library's FeedbackFragment into another. That fragment is opened on the conversation whose
 * id arrives in this fragment's arguments.
 */
package com.garvolix.seekliving.ui.main.me.setting;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.umeng.fb.fragment.FeedbackFragment;

/**
 * 意见反馈
 */
public class FeedBackFragment extends AnimationFragment {

    @Override
    protected void onLoadData() {
        // Expects arguments holding a "conversation_id" string, which SettingFragment sets before
        // starting this fragment.
        String conversation_id = getArguments().getString("conversation_id");
        FeedbackFragment mFeedbackFragment = FeedbackFragment
                .newInstance(conversation_id);
        // The transaction uses getFragmentManager(), so the content container id must be present
        // in the hierarchy that manager attaches to.
        FragmentTransaction beginTransaction = getFragmentManager()
                .beginTransaction();
        beginTransaction
                .replace(R.id.fl_setting_feedback_content, mFeedbackFragment);
        beginTransaction.commit();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_setting_feedback_layout;
    }

    @Override
    public void onInitView(View v) {
        replaceFragment(
                R.id.fl_setting_feedback_title,
                DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setTitleRes(R.string.my_setting_feedback_title_text)));
    }
}

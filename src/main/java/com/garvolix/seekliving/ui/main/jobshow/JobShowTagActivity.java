/*
 * Shows the feed for one tag: the "tag" intent extra becomes both the title text and the argument
 * of a JobShowTagFragment. onCreate sets the layout, then fills the title container with a
 * back-button title bar that finishes the activity, then the content container with the tag feed.
 */
package com.garvolix.seekliving.ui.main.jobshow;

import android.os.Bundle;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;

public class JobShowTagActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    private String getTag() {
        // Read afresh on each call; getStringExtra gives null when the extra is absent.
        return getIntent().getStringExtra("tag");
    }

    private void onLoadData() {
        JobShowTagFragment teamFragment = new JobShowTagFragment();
        Bundle args = new Bundle();
        args.putString(JobShowTagFragment.KEY_TAG, getTag());
        teamFragment.setArguments(args);
        replaceFragment(R.id.fl_job_show_tag_content, teamFragment);
    }

    private int onCreateLayout() {
        return R.layout.activity_job_show_tag_layout;
    }

    private void onInitView() {
        replaceFragment(R.id.fl_job_show_tag_title,
                DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
                        .setTitleText(getTag())
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setLeftOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })));
    }
}

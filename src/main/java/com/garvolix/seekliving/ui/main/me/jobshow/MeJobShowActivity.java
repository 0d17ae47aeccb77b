/*
 * Shows the job-show list of the signed-in user. onCreate sets the layout and then fills its two
 * containers: first a title bar with a back arrow, then a JobShowUserFragment. That fragment gets
 * the stored user ID under the "userID" argument. Both fragments go into containers that exist
 * only after setContentView, so that call has to come first.
 */
package com.garvolix.seekliving.ui.main.me.jobshow;

import android.os.Bundle;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.jobshow.JobShowUserFragment;

public class MeJobShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    private void onLoadData() {
        JobShowUserFragment teamFragment = new JobShowUserFragment();
        Bundle args = new Bundle();
        // The ID is read from UserConfig when the screen is created, so the list belongs to
        // whichever user is stored at that moment.
        args.putString("userID",
                UserConfig.getInstance(MeJobShowActivity.this).getUserID());
        teamFragment.setArguments(args);
        replaceFragment(R.id.fl_me_job_show_content, teamFragment);
    }

    private int onCreateLayout() {
        return R.layout.activity_me_job_show_layout;
    }

    private void onInitView() {
        replaceFragment(
                R.id.fl_me_job_show_title,
                DefaultTitleBarFragment
                        .newInstance(new DefaultTitleBarFragment.Builder()
                                .setTitleRes(R.string.me_job_show_text)
                                .setLeftItemLeftImageRes(
                                        R.drawable.icon_back_white)
                                .setLeftOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The back arrow just closes the screen and sets no
                                        // result.
                                        finish();
                                    }
                                })));
    }

}

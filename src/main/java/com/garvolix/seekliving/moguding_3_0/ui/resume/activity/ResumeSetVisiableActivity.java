/*
 * Shows one switch for whether the resume is visible and saves every change to the server at once.
 * The switch starts from the "resumeVisible" extra. The change listener calls save with the new
 * state. Both a rejected response and a failed request call revert, which flips the switch back
 * while the updating flag is set. That flag stops the listener from treating the code's own change
 * as a new user change.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;

/**
 * Switches whether the resume is visible to companies. "resumeVisible" extra: "0" visible,
 * "1" hidden (the server's values); each change is saved at once and undone when saving fails.
 */
public class ResumeSetVisiableActivity extends TitleBarXActivity {
    private Switch visibleSw;
    /**
     * True only while revert changes the switch from code; the change listener checks it so that
     * change is not saved again.
     */
    private boolean updating;

    @Override
    public int getLayoutId() {
        return R.layout.activity_resume_set_visiable;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleName("简历设置");
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showTitleLine(true);
        visibleSw = (Switch) findViewById(R.id.resume_visible_sw);
        // Only "1" turns the switch off; a missing extra or any other value shows the resume as
        // visible.
        visibleSw.setChecked(!"1".equals(getIntent().getStringExtra("resumeVisible")));
        visibleSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!updating) {
                    save(isChecked);
                }
            }
        });
    }

    /**
     * visible is the switch's new checked state, and the server call receives it as a boolean;
     * success only shows a toast, because the switch already shows the new state.
     */
    private void save(final boolean visible) {
        GongXueYunApi.getInstance().setBasicInfoVisiable(visible, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (success) {
                    ToastUtils.showShort("设置成功");
                } else {
                    revert(visible);
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable t) {
                revert(visible);
            }
        });
    }

    private void revert(boolean visible) {
        ToastUtils.showShort("设置失败");
        // Without the flag, setChecked would fire onCheckedChanged and save the old value as if
        // the user had chosen it. Example: the user turns the switch on, the save fails, and
        // revert(true) sets it off with no second request.
        updating = true;
        visibleSw.setChecked(!visible);
        updating = false;
    }
}

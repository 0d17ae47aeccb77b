/*
 * Launch screen. SPLASH_TIME after initData it routes once, by values saved through SPUtils, to
 * the guide, home or login screen. It then finishes itself so back doesn't return here.
 */
package com.garvolix.seekliving;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.login.UserLoginActivity;
import com.garvolix.seekliving.moguding_3_0.activity.GuidePageActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;

/**
 * 启动页: the launcher. After a short splash it opens the guide on the first run, the home screen
 * when a login token is saved, and the login screen otherwise.
 */
public class StartMainActivity extends BaseXActivity {
    /**
     * In milliseconds, as postDelayed expects.
     */
    private static final long SPLASH_TIME = 1000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openNext();
            }
        }, SPLASH_TIME);
    }

    private void openNext() {
        // The delayed task can still run after the activity started closing. Skipping it then
        // avoids opening a screen from a finishing activity.
        if (isFinishing()) {
            return;
        }
        Class<?> next;
        // A missing flag reads as true. The flag is cleared before leaving, so the guide opens
        // only on the very first launch, even if it is closed early.
        if (SPUtils.getInstance().getBoolean("isFirstStart", true)) {
            SPUtils.getInstance().put("isFirstStart", false);
            next = GuidePageActivity.class;
        } else if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            next = HomeActivity.class;
        } else {
            next = UserLoginActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}

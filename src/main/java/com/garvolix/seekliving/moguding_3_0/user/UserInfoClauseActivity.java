/*
 * Shows an About screen with the app version and a row that starts an update check. A button,
 * visible only when HttpConstantApi.isDebug is true, flips the stored "isTest" flag and then calls
 * exitClear. initData sets the title and then binds the views, so initView must run before any
 * click arrives. The update row disables itself after each check and is enabled again in onResume.
 */
package com.garvolix.seekliving.moguding_3_0.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.utils.Tools;

public class UserInfoClauseActivity extends TitleBarXActivity implements
        View.OnClickListener {

    private TextView verisonCode;
    private RelativeLayout updateapp;
    private Button switch_address_btn;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitle();
        initView();
    }

    private void initTitle() {
        showBackImage(true);
        showOtherImage(false);
        setTitleName("关于我们");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info_clause;
    }

    public void initView() {
        verisonCode = (TextView) findViewById(R.id.verisonCode);
        updateapp = (RelativeLayout) findViewById(R.id.updateapp);
        verisonCode = (TextView) findViewById(R.id.verisonCode);
        updateapp = (RelativeLayout) findViewById(R.id.updateapp);
        updateapp.setOnClickListener(this);

        // A version name of "3.0.1", for example, is shown as "build(3.0.1)".
        verisonCode.setText("build(" + Tools.getVersionName(this) + ")");
        switch_address_btn = (Button) findViewById(R.id.switch_address_btn);
        switch_address_btn.setOnClickListener(this);

        // Outside debug builds the button is GONE, so it takes no space and cannot be clicked.
        if (HttpConstantApi.isDebug) {
            switch_address_btn.setVisibility(View.VISIBLE);
        } else {
            switch_address_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updateapp:
                updateappMethod();
                break;
            case R.id.switch_address_btn:
                // A missing preference counts as true, so the first press stores false.
                boolean isTest = SPUtils.getInstance().getBoolean("isTest", true);
                isTest = !isTest;
                // The toggled value is saved before exitClear runs.
                SPUtils.getInstance().put("isTest", isTest);
                exitClear();
                break;
        }

    }

    private void updateappMethod() {
        checkVersion("about");
        // The row stays unclickable after the check starts, which blocks repeated requests until
        // onResume.
        updateapp.setClickable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, this enables the row again after updateappMethod disabled
        // it.
        updateapp.setClickable(true);
    }

    private String getActivityName() {
        return "UserInfoClauseActivity";
    }
}

/*
 * Shows the number stored under the userPhone preference key as the result of a finished phone
 * change. Both the title-bar back arrow and the complete button only finish this screen.
 */
package com.garvolix.seekliving.moguding_3_0.setting.changePhone;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;

/**
 * 更换手机号码完成页面
 **/
public class ChangePhoneCompleteActivity extends TitleBarXActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitle();
        initView();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.change_phone_text);
        showTitleLine(true);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        TextView currentPhone_tv = (TextView) findViewById(R.id.currentPhone_tv);
        // This reads the value that the confirm screen writes to userPhone just before it opens
        // this screen, so the new number is shown rather than the old one.
        currentPhone_tv.setText(SPUtils.getInstance().getString("userPhone"));
        Button complete_btn = (Button) findViewById(R.id.complete_btn);
        complete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_changephone_complete;
    }
}

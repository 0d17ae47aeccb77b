/*
 * Shows the stored phone number and opens the confirm screen where a new one is entered. The view
 * is set up in initData and again on every resume. Because the confirm screen rewrites the
 * userPhone preference after a successful change, the number shown here is refreshed when the user
 * comes back.
 */
package com.garvolix.seekliving.moguding_3_0.setting.changePhone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;

/**
 * 更换手机号码开始页面
 **/
public class ChangePhoneStartActivity extends TitleBarXActivity {

    @BindView(R.id.currentPhone_tv)
    TextView currentPhone_tv;           // 当前手机号
    @BindView(R.id.change_phone_btn)
    Button change_phone_btn;            // 修改手机号按钮

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitle();
        initView();
    }

    /**
     * This static entry point lets a caller open the screen without building the intent itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePhoneStartActivity.class);
        context.startActivity(intent);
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
        // The number comes from the userPhone preference, not from an intent extra, so whatever
        // value was last saved is displayed.
        String currentPhone = SPUtils.getInstance().getString("userPhone");
        currentPhone_tv.setText(currentPhone);

        // Each call replaces the previous click listener, so rerunning initView on resume does not
        // stack handlers.
        change_phone_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChangePhoneConfirmActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the preference here shows the new number after returning from the confirm
        // screen.
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_changephone_start;
    }
}

/*
 * Collects the current phone number and the login password, checks them one at a time, and passes
 * both to ChangePhoneConfirmActivity as the "currentPhone" and "pwa" extras. The next button is
 * made unclickable on each tap so that repeated taps are ignored. It becomes clickable again when
 * a check fails, and in onResume when this screen returns to the foreground.
 */
package com.garvolix.seekliving.ui.changePhone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.setting.changePhone.ChangePhoneConfirmActivity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

public class ChangePhoneNextActivity extends TitleBarActivity {

    private EditText origin_phone_et;
    private EditText login_pwa_et;
    private Button next_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changephone_next);
        initTitle();
        initView();
    }

    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePhoneNextActivity.this.finish();
            }
        });
        setTitleName(R.string.change_phone_text);
    }

    private void initView() {
        origin_phone_et = (EditText) findViewById(R.id.origin_phone_et);
        login_pwa_et = (EditText) findViewById(R.id.login_pwa_et);
        next_btn = (Button) findViewById(R.id.next_btn);

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextClick();
            }
        });
    }

    /**
     * Runs three checks in this order: phone is empty, phone fails isMobileNO, password is empty.
     * The first check that fails shows its toast, re-enables the button and returns, so only one
     * message appears per tap.
     */
    private void nextClick() {
        // 下一步点击
        next_btn.setClickable(false);

        String currentPhone = origin_phone_et.getText().toString();
        if (StringUtil.isEmpty(currentPhone)) {
            ToastUtil.show(ChangePhoneNextActivity.this,
                    R.string.change_phone_origin_hint);
            next_btn.setClickable(true);
            return;
        }

        if (!StringUtil.isMobileNO(currentPhone)) {
            ToastUtil.show(ChangePhoneNextActivity.this,
                    R.string.modile_format_tips);
            next_btn.setClickable(true);
            return;
        }

        String pwa = login_pwa_et.getText().toString();
        if (StringUtil.isEmpty(pwa)) {
            ToastUtil.show(ChangePhoneNextActivity.this,
                    R.string.change_phone_pwa_hint);
            next_btn.setClickable(true);
            return;
        }

        // When all checks pass the button stays unclickable. onResume re-enables it after the user
        // comes back from the confirmation screen.
        Intent intent = new Intent(ChangePhoneNextActivity.this,
                ChangePhoneConfirmActivity.class);
        intent.putExtra("currentPhone", currentPhone);
        intent.putExtra("pwa", pwa);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first display, where the button is already clickable, so this line
        // has no effect then.
        next_btn.setClickable(true);
    }

}

/*
 * Identity-check screen for changing the phone number. It binds the code input, the code button,
 * the finish button and the error label, and sets its title. It also builds a one-minute countdown
 * that relabels the code button. Requesting and checking a code take the phone number and the code
 * as arguments.
 */
package com.garvolix.seekliving.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.ui.base.BaseActivity;

public class UserInfoChangePhoneActivity extends BaseActivity {

    private EditText verification; // 验证码
    private Button finish_button; // 完成按钮
    private TextView head_title_txt; // 头部标题
    private TextView verification_btn; // 验证码
    private TextView tip_btn; // 错误提示
    private TimeCount time;
    private PreferenceConfig preferenceConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_change_phone);
        // Preferences are fetched once in onCreate and kept for the screen's lifetime.
        preferenceConfig = PreferenceConfig.getInstance(this);
        initContentView();
        head_title_txt.setText(R.string.verify_identity);
        // 60000 ms in total with 1000 ms ticks, so the button label steps down about once a second
        // for one minute.
        time = new TimeCount(60000, 1000);
    }


    /**
     * 初始化界面
     */

    private void initContentView() {
        head_title_txt = (TextView) findViewById(R.id.head_title_txt);
        verification = (EditText) findViewById(R.id.verification);
        verification_btn = (TextView) findViewById(R.id.verification_btn);

        finish_button = (Button) findViewById(R.id.finish_button);
        tip_btn = (TextView) findViewById(R.id.tip_btn);

    }

    public String getActivityName() {
        return "UserInfoChangePhoneActivity";
    }

    /**
     * 获取验证码
     */

    public void getVerificationCode(String phone) {

    }


    /**
     * 验证验证码
     */
    private void checkVerificationCode(String phone, String verify) {

    }

    /**
     * 时间倒数
     */

    class TimeCount extends CountDownTimer {
        /**
         * Countdown that locks the code button while it runs and restores it as a retry button at
         * the end. It writes to verification_btn, so initContentView must have run before it
         * starts.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            verification_btn.setText(R.string.re_verify);
            // The button becomes clickable again only after the full time has run out.
            verification_btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            verification_btn.setClickable(false);
            // Integer division drops the remainder, e.g. 42500 ms left shows "42秒".
            verification_btn.setText(millisUntilFinished / 1000 + "秒");

        }
    }

}

/*
 * Last step of account deletion. The user types a reason while a counter shows its length out of
 * 2000. Submitting an empty reason is blocked locally. Otherwise the reason goes to
 * userLogoutReason: success clears the stack from HomeActivity up and opens the login screen, a
 * non-success reply opens LogoutFaileActivity, and a transport failure only toasts the message.
 */
package com.garvolix.seekliving.moguding_3_0.setting.accountsafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.login.UserLoginActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.StringUtil;

public class LogoutReasonActivity extends BaseXActivity implements View.OnClickListener {
    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutReasonActivity.class);
        context.startActivity(intent);
    }

    /**
     * These three views are assigned and cleared by LogoutReasonActivity_ViewBinding.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.tv_count)
    TextView tv_count;

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout_reason;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitle();
        initView();
    }

    private void initTitle() {
        // This screen sets the title on its own tv_title rather than through a title-bar base
        // class.
        tv_title.setText(R.string.setting_logout);
    }

    private void initView() {
        // Until the first edit, tv_count shows whatever text the layout gives it.
        et_comment.addTextChangedListener(new TextChangeListener());
    }

    @OnClick({R.id.back_iv, R.id.logout_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.logout_btn:
                // The text is sent exactly as typed. The 2000 shown by the counter is never
                // enforced here.
                String logoutReason = et_comment.getText().toString();
                if (StringUtil.isEmpty(logoutReason)) {
                    ToastUtils.showShort("请填写注销原因！");
                } else {
                    GongXueYunApi.getInstance().userLogoutReason(logoutReason, new UIListener<String>() {
                        @Override
                        public void callBack(String result, boolean isSuccess) {
                            if (isSuccess) {
                                // The order matters: HomeActivity and every screen above it are
                                // finished before login is launched, so pressing back from login
                                // cannot reach the screens of the deleted account.
                                ToastUtils.showShort("注销成功！");
                                //关闭首页及其之上的页面
                                ActivityUtils.finishToActivity(HomeActivity.class, true);
                                //跳转到登录界面
                                finish();
                                // launch is inherited from BaseXActivity and starts
                                // UserLoginActivity after the stack has been cleared.
                                launch(UserLoginActivity.class);

                            } else {
                                // The reason form stays underneath with its text, so closing the
                                // failure screen returns here for another try.
                                LogoutFaileActivity.start(LogoutReasonActivity.this);
                            }
                        }
                        @Override
                        public void callFailBack(int code, String msg, Throwable throwable) {
                            ToastUtils.showShort(msg);
                        }
                    });
                }
                break;

        }

    }

    /**
     * Only onTextChanged does work: it writes the current length over 2000, e.g. 15 characters
     * give "15/2000".
     */
    private class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content_length = s.length() + "/2000";
            tv_count.setText(content_length);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


}

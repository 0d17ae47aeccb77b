/*
 * Lets the user change the password by entering the old password and the new one twice, with
 * checkboxes that reveal the two new-password fields. A shared text watcher on all three fields
 * clears the tip line, enables the finish button only when every field is filled, and resets the
 * red underlines. Tapping finish checks the fields in order, writes the first problem into tip_tv
 * and marks that field's underline. Only when all checks pass does it send the change request,
 * which closes the screen on success.
 */
package com.garvolix.seekliving.moguding_3_0.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.utils.RexUtils;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.regex.Pattern;

/**
 * 修改密码
 */
public class UserInfoChangePswActivity extends TitleBarXActivity {

    @BindView(R.id.old_password_et)
    EditText old_password_et;
    @BindView(R.id.finish_button)
    Button finish_button;
    @BindView(R.id.tip_tv)
    TextView tip_tv;
    @BindView(R.id.new_password_et)
    EditText new_password_et;
    @BindView(R.id.new_password_confirm_et)
    EditText new_password_confirm_et;

    @BindView(R.id.old_view)
    View old_view;
    @BindView(R.id.new_view)
    View new_view;
    @BindView(R.id.confirm_view)
    View confirm_view;
    @BindView(R.id.mPassword1CB)
    CheckBox mPassword1CB;
    @BindView(R.id.mPassword2CB)
    CheckBox mPassword2CB;

    /**
     * Starts the screen with no extras; nothing in it reads intent data.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, UserInfoChangePswActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitle();
        initView();
        initEvent();
    }

    private void initEvent() {
        // Checked shows the new password as plain text and unchecked masks it again; the
        // old-password field has no such toggle.
        mPassword1CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    new_password_et.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    new_password_et.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
            }
        });
        mPassword2CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    new_password_confirm_et.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    new_password_confirm_et.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo_change_password;
    }

    public String getActivityName() {
        return "UserInfoChangePsdActivity";
    }

    private void initTitle() {
        setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        setTitleName(R.string.profile_password);
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // Each field gets its own watcher instance, but every instance re-reads all three fields,
        // so typing in any of them re-evaluates the button.
        old_password_et.addTextChangedListener(new EditChangedListener());
        new_password_et.addTextChangedListener(new EditChangedListener());
        new_password_confirm_et.addTextChangedListener(new EditChangedListener());

        finish_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Checks stop at the first failure with return, so only one message shows at a
                // time; for example, an empty old password hides any problem with the new one.
                String oldPassword = old_password_et.getText().toString();
                String newPassword = new_password_et.getText().toString();
                String confirmPassword = new_password_confirm_et.getText().toString();
                // 检测原密码格式
                if (TextUtils.isEmpty(oldPassword)) {
                    tip_tv.setText(R.string.reset_password_empty_tips);
                    old_view.setBackgroundResource(R.color.red_tips_text_color);
                    return;
                } else if (!isMatcherPsw(oldPassword)) {
                    tip_tv.setText("请输入6位以上旧密码");
                    old_view.setBackgroundResource(R.color.red_tips_text_color);
                    return;
                }
                // 检测新密码格式
                if (TextUtils.isEmpty(newPassword)) {
                    tip_tv.setText(R.string.reset_password_empty_tips);
                    new_view.setBackgroundResource(R.color.red_tips_text_color);
                    return;
                } else if (!RexUtils.rexCheckPassword(newPassword)) {
                    ToastUtil.show(UserInfoChangePswActivity.this, R.string.password_input_tips);
                    tip_tv.setText(R.string.password_input_tips);
                    return;
                } else if (!isMatcherPsw(newPassword)) {
                    tip_tv.setText(R.string.password_input_tips);
                    new_view.setBackgroundResource(R.color.red_tips_text_color);
                    return;
                }
                // 检测重复密码
                if (TextUtils.isEmpty(confirmPassword)) {
                    tip_tv.setText(R.string.reset_password_re_empty_tips);
                    confirm_view.setBackgroundResource(R.color.red_tips_text_color);
                    return;
                } else if (!newPassword.equals(confirmPassword)) {
                    tip_tv.setText(R.string.reset_password_different);
                    confirm_view.setBackgroundResource(R.color.red_tips_text_color);
                    return;
                } else if (!isMatcherPsw(confirmPassword)) {
                    tip_tv.setText(R.string.password_input_tips);
                    confirm_view.setBackgroundResource(R.color.red_tips_text_color);
                    return;
                }
                updatePwdUser(oldPassword, newPassword);
            }
        });
    }

    /**
     * 修改密码
     */
    private void updatePwdUser(String oldPassword, String newPassword) {
        showProgressDialog();
        GongXueYunApi.getInstance().updatePwdUser(oldPassword, newPassword, new UIListener<String>() {
            @Override
            public void callBack(String message, boolean status) {
                // The progress dialog is dismissed before the outcome is handled, so it is gone
                // even when the screen then finishes.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                if (status) {
                    ToastUtils.showShort("修改成功");
                    finish();
                } else {
                    // On a false status the server's message is appended to the fail_reason text,
                    // and the screen stays open for another try.
                    tip_tv.setText(getString(R.string.fail_reason) + message);
                }
            }

            @Override
            public void callFailBack(int code, String message, Throwable e) {
                // A transport failure only shows the no-network toast; the entered fields are
                // kept.
                ToastUtil.show(UserInfoChangePswActivity.this, R.string.msg_no_network);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    private Boolean isMatcherPsw(String psw) {
        Boolean isOk = false;
        // matches() with ^ and $ requires the whole string to fit, so a 17-character password or
        // one containing a space is rejected.
        if (Pattern.compile("^[0-9a-zA-Z]{6,16}$").matcher(psw).matches()) {
            isOk = true;
        }
        return isOk;
    }

    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Any edit clears the previous validation message before the text changes.
            tip_tv.setText("");
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String oldPassword = old_password_et.getText().toString();
            String newPassword = new_password_et.getText().toString();
            String confirmPassword = new_password_confirm_et.getText().toString();
            // The finish button is made unclickable and drawn disabled while any of the three
            // fields is empty.
            if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
                finish_button.setClickable(false);
                finish_button.setBackgroundResource(R.drawable.yellow_radius20_linear_disable_bg);
            } else {
                // old_view new_view confirm_view change color
                old_view.setBackgroundResource(R.color.gray_line_color);
                new_view.setBackgroundResource(R.color.gray_line_color);
                confirm_view.setBackgroundResource(R.color.gray_line_color);

                finish_button.setClickable(true);
                finish_button.setBackgroundResource(R.drawable.yellow_radius20_linear_selector);
            }
        }
    }
}

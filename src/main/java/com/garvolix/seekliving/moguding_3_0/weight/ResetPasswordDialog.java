/*
 * Asks for a new password in a dialog, checks it and passes it to OnResetPasswordListener. The
 * views are set up in onCreate, which the platform runs when the dialog is first shown, so
 * setCount and setHintContent must be called before that. Confirm checks for an empty field, a
 * minimum length of 6 and a format pattern, in that order, and stops at the first failure with a
 * toast.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.StringUtil;

public class ResetPasswordDialog extends Dialog {
    private TextView tips_tv;
    private EditText password_et;
    private TextView confirm_tv;
    private TextView cancel_tv;

    private OnResetPasswordListener onResetPasswordListener;
    /**
     * Maximum input length for the LengthFilter. With the default of 6 and the minimum check of 6,
     * only six-character passwords pass, and any value below 6 makes every entry fail the length
     * check.
     */
    private int count = 6;
    private String hintContent;

    public ResetPasswordDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnResetPasswordListener(OnResetPasswordListener onResetPasswordListener) {
        this.onResetPasswordListener = onResetPasswordListener;
    }

    /**
     * 密码输入的最大长度
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setHintContent(String content) {
        hintContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reset_password);
        initWindowParams();
        initContentView();
    }

    private void initWindowParams() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.photo_transparent);
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initContentView() {
        tips_tv = findViewById(R.id.tips_tv);
        password_et = findViewById(R.id.password_et);
        confirm_tv = findViewById(R.id.confirm_tv);
        cancel_tv = findViewById(R.id.cancel_tv);

        // A null or empty hint keeps the tips text from the layout.
        if (!StringUtil.isEmpty(hintContent)) {
            tips_tv.setText(hintContent);
        }

        password_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});


        // Cancel closes the dialog without any callback.
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPasswordDialog.this.dismiss();
            }
        });

        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = password_et.getText().toString();
                if (StringUtil.isEmpty(password)) {
                    ToastUtils.showShort("请输入重置的新密码");
                    return;
                }

                if (password.length() < 6) {
                    ToastUtils.showShort(R.string.reset_password_length_error);
                    return;
                }

                // The format is checked against StringUtil.CHAR_NUMBER_REGEX only after the length
                // test passes, so each input gets at most one toast.
                if (!StringUtil.isInputFromatCorrect(password, StringUtil.CHAR_NUMBER_REGEX)) {
                    ToastUtils.showShort(R.string.reset_pasword_format_error);
                    return;
                }

                // The listener is called before the dialog is dismissed, and is skipped when none
                // is set.
                if (onResetPasswordListener != null) {
                    onResetPasswordListener.onResetPassword(password);
                }
                ResetPasswordDialog.this.dismiss();
            }
        });
    }

    public interface OnResetPasswordListener {
        void onResetPassword(String newPassword);
    }
}

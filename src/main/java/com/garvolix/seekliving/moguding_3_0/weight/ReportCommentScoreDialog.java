/*
 * Collects a score from 0 to 100 in a centered, non-cancelable dialog and reports the result
 * through OnDefaultDialogListener. The layout, window and listeners are all set up in the
 * constructor, so the dialog is ready before show(tag) is called. A text watcher clamps the typed
 * number while the user types, and confirm rejects an empty field. Both buttons dismiss the dialog
 * before calling the listener.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.StringUtil;

public class ReportCommentScoreDialog extends Dialog {

    private TextView cancel_tv;
    private TextView confirm_tv;
    private TextView report_rating_text;
    private EditText summary_score_et;

    private OnDefaultDialogListener onDefaultDialogListener;

    public void setOnDefaultDialogListener(OnDefaultDialogListener defaultDialogListener) {
        this.onDefaultDialogListener = defaultDialogListener;
    }

    public ReportCommentScoreDialog(@NonNull Context context) {
        super(context);

        //去掉title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_report_comment_score);

        /*隐藏标题分割线*/
        try {
            // The divider is found by its framework name. If it is absent the null check skips it,
            // and any exception is only printed, so construction still finishes.
            int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initWindowParams();

        initContentView();
    }

    private void initWindowParams() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.photo_transparent);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.PhotoStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //不可取消
        setCancelable(false);
    }

    private void initContentView() {
        report_rating_text = findViewById(R.id.report_rating_text);
        summary_score_et = findViewById(R.id.summary_score_et);
        summary_score_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or non-numeric text fails to parse and leaves number at 0, so that text is
                // kept as typed.
                int number = 0;
                try {
                    number = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                }
                // Typing 150 sets s to "100", and -5 sets it to "0". Values from 0 to 100 leave s
                // equal to the field's current text.
                if (number > 100) {
                    s = String.valueOf(100);
                } else if (number < 0) {
                    s = String.valueOf(0);
                }
                // setText fires this watcher again. On that second pass the text already equals
                // the clamped value, so this comparison ends the recursion.
                if (!summary_score_et.getText().toString().equals(s.toString())){
                    summary_score_et.setText(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    int i = 0;
                    try {
                        i = Integer.parseInt(s.toString());
                    } catch (Exception e) {
                    }
                    // Shows a toast when the parsed value exceeds 100. Unparsable text leaves i at
                    // 0 and shows nothing.
                    if (i > 100) {
                        ToastUtils.showShort("分数不能超过100");
                        return;
                    }
                }
            }
        });
        cancel_tv = findViewById(R.id.cancel_tv);
        confirm_tv = findViewById(R.id.confirm_tv);

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportCommentScoreDialog.this.dismiss();
                // Runs after dismiss, so the listener sees the dialog already closed.
                if (onDefaultDialogListener != null) {
                    onDefaultDialogListener.onCancelClick();
                }
            }
        });

        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String value = summary_score_et.getText().toString();
                // An empty score keeps the dialog open and shows a toast. Any other text is passed
                // to onConfirmClick unparsed, after the dialog is dismissed.
                if (StringUtil.isEmpty(value)) {
                    ToastUtils.showShort("请输入分数");
                    return;
                }

                ReportCommentScoreDialog.this.dismiss();
                if (onDefaultDialogListener != null) {
                    onDefaultDialogListener.onConfirmClick(value);
                }
            }
        });


    }

    public void show(String tag) {
        show();
        // An empty or null tag keeps the rating label text from the layout. The label already
        // exists here because the constructor built the views.
        if (!StringUtil.isEmpty(tag)) {
            report_rating_text.setText(tag);
        }
    }

    public interface OnDefaultDialogListener {
        void onCancelClick();

        void onConfirmClick(String content);
    }
}

/*
 * Shows a centred, non-cancellable tip dialog. The caller passes the tip text, a word within it to
 * recolour, and whether to offer the extra 'not remind' button. The constructor builds the window
 * and wires both buttons once. Each button closes the dialog first and then calls the matching
 * listener method, if a listener is set. The listener can be set or replaced at any time, because
 * the click handlers read the field only when clicked.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.StringUtil;

public class DefaultPlanDialog extends Dialog {

    private TextView tips_tv, not_remind_tv, confirm_tv;
    private View separator_view;
    private OnDefaultDialogListener onDefaultDialogListener;

    public void setOnDefaultDialogListener(OnDefaultDialogListener onDefaultDialogListener) {
        this.onDefaultDialogListener = onDefaultDialogListener;
    }

    public DefaultPlanDialog(Context context) {
        super(context);
        // This must come before setContentView, since window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_default_plan);
        try {
            // Hides the platform title divider if the theme has one. When no such view is found
            // nothing changes, and any exception is only printed.
            int divierId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = findViewById(divierId);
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
        window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置为居中
        window.setWindowAnimations(R.style.PhotoStyle);  //添加动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//此处设置大小，也可以写成直接的数值
        // The back key and outside taps cannot close it, so the dialog ends through one of its
        // buttons or a direct call to dismiss.
        this.setCancelable(false);
    }

    private void initContentView() {
        tips_tv = (TextView) findViewById(R.id.tips_tv);
        not_remind_tv = (TextView) findViewById(R.id.not_remind_tv);
        separator_view = findViewById(R.id.separator_view);
        confirm_tv = (TextView) findViewById(R.id.confirm_tv);
        not_remind_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onDefaultDialogListener != null) {
                    onDefaultDialogListener.onNotRemindClick();
                }
            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onDefaultDialogListener != null) {
                    onDefaultDialogListener.onConfirm();
                }
            }
        });
    }

    /**
     * The dialog is shown first and its views are filled afterwards. Empty content leaves the
     * previous tip text in place and skips the keyword styling. The 'not remind' button and its
     * separator are shown only when isMore is true.
     */
    public void show(String content, String keyword, boolean isMore) {
        this.show();
        if (!StringUtil.isEmpty(content)) {
            tips_tv.setText(content);
            // keyword must be non-null here, because it is passed to indexOf.
            buildTipsTextView(tips_tv, keyword);
        }
        if (isMore) {
            not_remind_tv.setVisibility(View.VISIBLE);
            separator_view.setVisibility(View.VISIBLE);
        } else {
            not_remind_tv.setVisibility(View.GONE);
            separator_view.setVisibility(View.GONE);
        }
    }

    private void buildTipsTextView(TextView tipsTextView, String keyword) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tipsTextView.getText());
        // Only the first occurrence is styled. For example, the tip 'Tap Settings now' with
        // keyword 'Settings' gives start 4 and end 12, which covers those eight characters. A
        // keyword that is not in the text leaves the view unchanged.
        int start = tipsTextView.getText().toString().indexOf(keyword);
        if (start != -1) {
            int end = start + keyword.length();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#333333"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {

                }
            };
            // SPAN_INCLUSIVE_INCLUSIVE, so text typed at either end of the span would take on
            // its style. The click handler is empty, so the span only recolours and removes the
            // underline.
            spannableStringBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tipsTextView.setText(spannableStringBuilder);
        }
    }

    public interface OnDefaultDialogListener {
        void onNotRemindClick();

        void onConfirm();
    }
}

package com.garvolix.seekliving.moguding_3_0.weight.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Input box: a title, a multi-line text field and two buttons. The negative button closes the box;
 * the positive one only runs its listener, which reads getMsg() and closes it.
 */
public class EditDialog {

    private final Context context;
    private Dialog dialog;
    private TextView titleTv;
    private EditText msgEt;
    private TextView negative;
    private TextView positive;

    public EditDialog(Context context) {
        this.context = context;
    }

    public EditDialog builder() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        root.setBackground(bg);
        root.setMinimumWidth((int) (280 * density));
        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(17);
        titleTv.setTextColor(0xFF333333);
        titleTv.setPadding(pad, pad, pad, pad / 2);
        root.addView(titleTv);
        msgEt = new EditText(context);
        msgEt.setMinLines(3);
        msgEt.setGravity(Gravity.TOP | Gravity.START);
        msgEt.setTextSize(14);
        LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etLp.setMargins(pad, 0, pad, pad);
        root.addView(msgEt, etLp);
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        negative = button(0xFF666666);
        positive = button(0xFF1E88E5);
        buttons.addView(negative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (46 * density)));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    public EditDialog setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public EditDialog setHint(String hint) {
        msgEt.setHint(hint);
        return this;
    }

    public EditDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public EditDialog setNegativeButton(String text, final View.OnClickListener listener) {
        negative.setText(text);
        negative.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public EditDialog setPositiveButton(String text, final View.OnClickListener listener) {
        positive.setText(text);
        positive.setOnClickListener(listener);
        return this;
    }

    /** The text typed in (trimmed). */
    public String getMsg() {
        return msgEt.getText().toString().trim();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private TextView button(int color) {
        TextView b = new TextView(context);
        b.setTextColor(color);
        b.setTextSize(16);
        b.setGravity(Gravity.CENTER);
        return b;
    }
}

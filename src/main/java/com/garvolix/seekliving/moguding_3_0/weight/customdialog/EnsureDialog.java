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
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirmation box: a title line and up to three buttons (negative, center, positive). Every
 * button runs its listener and closes the box.
 */
public class EnsureDialog {

    private final Context context;
    private Dialog dialog;
    private TextView titleTv;
    private LinearLayout buttonRow;
    private View negative, center, positive;

    public EnsureDialog(Context context) {
        this.context = context;
    }

    public EnsureDialog builder() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        root.setBackground(bg);
        root.setMinimumWidth((int) (270 * density));
        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(16);
        titleTv.setTextColor(0xFF333333);
        int pad = (int) (22 * density);
        titleTv.setPadding(pad, pad, pad, pad);
        root.addView(titleTv);
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        buttonRow = new LinearLayout(context);
        root.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (46 * density)));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    public EnsureDialog setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public EnsureDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public EnsureDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setNegativeButton(text, 0xFF666666, listener);
    }

    public EnsureDialog setNegativeButton(String text, int color, View.OnClickListener listener) {
        negative = button(text, color, listener);
        return this;
    }

    public EnsureDialog setCenterButton(String text, int color, View.OnClickListener listener) {
        center = button(text, color, listener);
        return this;
    }

    public EnsureDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setPositiveButton(text, 0xFF1E88E5, listener);
    }

    public EnsureDialog setPositiveButton(String text, int color, View.OnClickListener listener) {
        positive = button(text, color, listener);
        return this;
    }

    private View button(String text, int color, final View.OnClickListener listener) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextColor(color);
        b.setTextSize(16);
        b.setGravity(Gravity.CENTER);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return b;
    }

    public void show() {
        buttonRow.removeAllViews();
        for (View b : new View[]{negative, center, positive}) {
            if (b != null) {
                if (buttonRow.getChildCount() > 0) {
                    View divider = new View(context);
                    divider.setBackgroundColor(0xFFE5E5E5);
                    buttonRow.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                buttonRow.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

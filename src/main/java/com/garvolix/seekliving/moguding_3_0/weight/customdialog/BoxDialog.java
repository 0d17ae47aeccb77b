package com.garvolix.seekliving.moguding_3_0.weight.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The white rounded box with a title line that EditDialog and EnsureDialog are built in. */
public abstract class BoxDialog<D extends BoxDialog<D>> {

    protected final Context context;
    protected final float density;
    protected Dialog dialog;
    protected TextView titleTv;

    protected BoxDialog(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /** A vertical box at least minWidthDp wide, holding the title (size in sp, padding in px). */
    protected LinearLayout frame(int minWidthDp, int titleSize, int pad, int padBottom) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        root.setBackground(bg);
        root.setMinimumWidth((int) (minWidthDp * density));
        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(titleSize);
        titleTv.setTextColor(0xFF333333);
        titleTv.setPadding(pad, pad, pad, padBottom);
        root.addView(titleTv);
        return root;
    }

    /** Adds a grey separator of the given size to parent. */
    protected void addLine(LinearLayout parent, int width, int height) {
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        parent.addView(line, new LinearLayout.LayoutParams(width, height));
    }

    protected TextView button(int color) {
        TextView b = new TextView(context);
        b.setTextColor(color);
        b.setTextSize(16);
        b.setGravity(Gravity.CENTER);
        return b;
    }

    /** Makes the title-less dialog around root, with a see-through window. */
    protected void create(View root) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @SuppressWarnings("unchecked")
    public D setTitle(String title) {
        titleTv.setText(title);
        return (D) this;
    }

    @SuppressWarnings("unchecked")
    public D setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return (D) this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

package com.garvolix.seekliving.moguding_3_0.weight.customdialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirmation box: a title line and up to three buttons (negative, center, positive). Every
 * button runs its listener and closes the box.
 */
public class EnsureDialog extends BoxDialog<EnsureDialog> {

    private LinearLayout buttonRow;
    private View negative, center, positive;

    public EnsureDialog(Context context) {
        super(context);
    }

    public EnsureDialog builder() {
        int pad = (int) (22 * density);
        LinearLayout root = frame(270, 16, pad, pad);
        addLine(root, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        buttonRow = new LinearLayout(context);
        root.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (46 * density)));
        create(root);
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
        TextView b = button(color);
        b.setText(text);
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

    @Override
    public void show() {
        buttonRow.removeAllViews();
        for (View b : new View[]{negative, center, positive}) {
            if (b != null) {
                if (buttonRow.getChildCount() > 0) {
                    addLine(buttonRow, 1, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                buttonRow.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
        super.show();
    }
}

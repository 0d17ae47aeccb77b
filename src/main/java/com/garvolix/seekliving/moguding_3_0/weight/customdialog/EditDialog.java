package com.garvolix.seekliving.moguding_3_0.weight.customdialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Input box: a title, a multi-line text field and two buttons. The negative button closes the box;
 * the positive one only runs its listener, which reads getMsg() and closes it.
 */
public class EditDialog extends BoxDialog<EditDialog> {

    private EditText msgEt;
    private TextView negative;
    private TextView positive;

    public EditDialog(Context context) {
        super(context);
    }

    public EditDialog builder() {
        int pad = (int) (16 * density);
        LinearLayout root = frame(280, 17, pad, pad / 2);
        msgEt = new EditText(context);
        msgEt.setMinLines(3);
        msgEt.setGravity(Gravity.TOP | Gravity.START);
        msgEt.setTextSize(14);
        LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etLp.setMargins(pad, 0, pad, pad);
        root.addView(msgEt, etLp);
        addLine(root, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout buttons = new LinearLayout(context);
        negative = button(0xFF666666);
        positive = button(0xFF1E88E5);
        buttons.addView(negative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addLine(buttons, 1, ViewGroup.LayoutParams.MATCH_PARENT);
        buttons.addView(positive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (46 * density)));
        create(root);
        return this;
    }

    public EditDialog setHint(String hint) {
        msgEt.setHint(hint);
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
}

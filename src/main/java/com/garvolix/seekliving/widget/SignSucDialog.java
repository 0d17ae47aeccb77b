/*
 * Builds a centred, full-width confirmation dialog that cannot be cancelled and shows a hint text
 * and a confirm button. The layout is inflated in the constructor, so the hint view exists before
 * the dialog is first shown. The confirm button closes the dialog before it notifies the optional
 * listener.
 */
package com.garvolix.seekliving.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garvolix.seekliving.R;

public class SignSucDialog extends Dialog {

    private OnConfirmListener onConfirmListener;

    public SignSucDialog(Context context) {
        super(context);

        // The layout must be set before initContentView looks up its views; otherwise findViewById
        // returns null.
        setContentView(R.layout.dialog_sign_layout);
        initWindowParams();
        initContentView();
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    private TextView hintTV;

    private void initWindowParams() {
        Window win = getWindow();
        win.setBackgroundDrawableResource(R.drawable.photo_transparent);
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.PhotoStyle);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setLayout(params.width, params.height);
        // The back key and touches outside the dialog do not close it, so the confirm button is
        // the only way to dismiss it.
        setCancelable(false);
    }

    private void initContentView() {
        hintTV = (TextView) findViewById(R.id.tv_hint_content);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback sees it
                // already closed. This happens even when no listener is set.
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
    }

    public void show(int resId) {
        // If resId is 0, the hint keeps the text from the layout.
        show();
        if (resId != 0) {
            hintTV.setText(resId);
        }
    }

    public interface OnConfirmListener {
        public void onConfirm();
    }
}

package com.garvolix.seekliving.moguding_3_0.weight.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Dialog showing a layout; clicks on the listed view ids go to one listener.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    public interface OnCustomDialogItemClickListener {
        void OnCustomDialogItemClick(CustomDialog dialog, View view);
    }

    private OnCustomDialogItemClickListener listener;

    /**
     * @param layoutResId           content layout
     * @param clickIds              ids of the views whose clicks are reported
     * @param themeResId            dialog theme
     * @param cancelable            back key closes the dialog
     * @param cancelOnTouchOutside  a tap outside closes the dialog
     * @param gravity               where the window sits on the screen
     */
    public CustomDialog(Context context, int layoutResId, int[] clickIds, int themeResId,
                        boolean cancelable, boolean cancelOnTouchOutside, int gravity) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable && cancelOnTouchOutside);
        if (getWindow() != null) {
            getWindow().setGravity(gravity);
        }
        if (clickIds != null) {
            for (int id : clickIds) {
                View v = findViewById(id);
                if (v != null) {
                    v.setOnClickListener(this);
                }
            }
        }
    }

    public void setOnDialogItemClickListener(OnCustomDialogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.OnCustomDialogItemClick(this, v);
        }
    }
}

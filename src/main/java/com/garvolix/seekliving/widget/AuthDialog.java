/*
 * A dialog with a single button that closes the dialog and then calls the optional listener's
 * goAuthClick. Unlike a dialog built in onCreate, its window and view are set up in the
 * constructor, so it is ready before show.
 */
package com.garvolix.seekliving.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.garvolix.seekliving.R;

public class AuthDialog extends Dialog {

    private Button auth_go_btn;

    private OnAuthListener onAuthListener;

    public void setOnAuthListener(OnAuthListener onAuthListener) {
        this.onAuthListener = onAuthListener;
    }

    public AuthDialog(@NonNull Context context) {
        super(context);
        // The title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_auth_layout);
        initWindowParams();
        initContentView();
    }

    private void initWindowParams() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.photo_transparent);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.PhotoStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lets the back key cancel the dialog.
        setCancelable(true);
    }

    private void initContentView() {
        auth_go_btn = (Button) findViewById(R.id.auth_go_btn);
        auth_go_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is called, so the callback runs
                // while the dialog is already closing.
                dismiss();
                if (onAuthListener != null) {
                    onAuthListener.goAuthClick();
                }
            }
        });
    }

    public void showDialog() {
        show();
    }

    public interface OnAuthListener {
        void goAuthClick();
    }

}

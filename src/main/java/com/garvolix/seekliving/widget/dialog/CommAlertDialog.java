/*
 * Builds a dialog with no title whose whole window is a view the caller supplies, at a size the
 * caller picks or wrap-content by default. Settings collect in the Builder and only take effect in
 * create, which makes a new dialog on every call.
 */
package com.garvolix.seekliving.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog around a caller-made view, sized by the builder.
 */
public class CommAlertDialog extends Dialog {

    private CommAlertDialog(Context context) {
        super(context);
        // The title feature has to be dropped before any content is set. That is why it happens
        // here, ahead of the builder's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            this.context = context;
        }

        /** Window size in pixels (or a LayoutParams constant). */
        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public CommAlertDialog create() {
            CommAlertDialog dialog = new CommAlertDialog(context);
            if (contentView != null) {
                // A view can have only one parent, so one still attached elsewhere, for example by
                // an earlier create, is detached first. Otherwise adding it to this dialog throws.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                dialog.setContentView(contentView);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background lets the content view's own shape and corners show
                // instead of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(width, height);
            }
            return dialog;
        }
    }
}

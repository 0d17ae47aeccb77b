/*
 * Builds its whole view in code: a vertical box with a rounded, mostly opaque black background,
 * holding a spinner and the message. The box becomes the dialog's content, and the theme passed in
 * decides the window around it.
 */
package com.garvolix.seekliving.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small "loading" box (spinner and a line of text) in a dialog of the given theme.
 */
public class MyLoadingNoBgDialog extends Dialog {

    public MyLoadingNoBgDialog(Context context, String message, int theme) {
        super(context, theme);
        // Must come before setContentView; a feature request made after the content is added
        // fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        // Sizes are in dp and turned into pixels through density: 16 dp padding, 110 dp minimum
        // width, 8 dp corners.
        box.setMinimumWidth((int) (110 * density));
        GradientDrawable bg = new GradientDrawable();
        // Alpha 0xCC is about 80 percent opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        // The plain setTextSize overload takes sp.
        text.setTextSize(14);
        text.setPadding(0, pad / 2, 0, 0);
        box.addView(text);
        setContentView(box);
    }
}

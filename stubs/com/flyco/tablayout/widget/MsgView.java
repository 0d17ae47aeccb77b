// Stand-in for FlycoTabLayout 2.x's MsgView: a small red rounded badge showing a count or a plain dot.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {
    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour and corner radius are fixed here, while FlycoTabLayout's MsgView takes them
        // from its XML attributes.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F43531"));
        bg.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
    }
}

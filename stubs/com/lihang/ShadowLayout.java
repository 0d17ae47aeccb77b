// Stand-in for lihang ShadowLayout (com.lihang), which no registry serves: a FrameLayout around its content
// (the drop shadow is given by the view's elevation).
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewCompat;
import android.widget.FrameLayout;

/**
 * Fixed 4 dp elevation; ShadowLayout itself draws a configurable shadow.
 */
public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setElevation(this, 4 * getResources().getDisplayMetrics().density);
    }
}

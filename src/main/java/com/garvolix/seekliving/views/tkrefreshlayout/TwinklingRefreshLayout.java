/*
 * Behaves as a plain FrameLayout: both constructors defer to it and nothing is overridden.
 * CoContext is an inner, non-static class, so each CoContext belongs to one layout instance.
 */
package com.garvolix.seekliving.views.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of the pull-to-refresh touch decorators (processor.Decorator), which are handed the
 * layout's CoContext. No screen uses the layout yet, so it lays out its content as a FrameLayout.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The context shared by the layout's decorators. */
    public class CoContext {
    }
}

package com.garvolix.seekliving.util.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid that lays out all its rows (for use inside a scrolling parent); the same view as
 * {@link com.garvolix.seekliving.util.widget.NoScrollGridView}.
 */
public class GridViewForScrollView extends com.garvolix.seekliving.util.widget.NoScrollGridView {

    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

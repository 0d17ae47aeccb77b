/*
 * Lays out its children as a RelativeLayout but forces its own height to equal the width it is
 * given. onMeasure records default sizes, builds one EXACTLY spec from the measured width, and
 * passes it as both dimensions.
 */
package com.garvolix.seekliving.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for AT_MOST or EXACTLY and 0 for UNSPECIFIED. For
        // example, a width spec of EXACTLY 300px becomes EXACTLY 300 for both dimensions, giving
        // 300×300 whatever the height spec was.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childMeasureSpec = getMeasuredWidth();
        int childWidthSize = getMeasuredHeight();
        // 高度和宽度一样
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childMeasureSpec, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

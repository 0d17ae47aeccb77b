/*
 * A ViewPager that catches IllegalArgumentException thrown while deciding whether to intercept a
 * touch, and reports no interception instead of letting the exception propagate. Its draw, layout
 * and measure overrides only delegate to ViewPager.
 */
package com.garvolix.seekliving.util.gallery;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @Description ViewPager增强版(支持PhotoView和ViewPager的手势)
 */
public class HackyViewPager extends ViewPager {

    private static final String TAG = HackyViewPager.class.getSimpleName();

    /**
     * Settable from outside via setHandler.
     */
    private Handler mHandler;

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HackyViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false means the pager does not take this event, so it goes on to the child
            // view.
            return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

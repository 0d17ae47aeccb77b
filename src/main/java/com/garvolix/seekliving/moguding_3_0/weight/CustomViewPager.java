/*
 * A ViewPager whose swiping can be switched off at runtime. While paging is disabled it neither
 * intercepts nor handles touch events, so they go to children and parents instead. Any
 * IllegalArgumentException from the base handling is printed and treated as an unhandled event.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    /**
     * True by default and read on each touch event, so a change takes effect from the next event
     * onward.
     */
    private boolean isPagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if ((this.isPagingEnabled) && (super.onTouchEvent(event))) {
                return true;
            }
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if ((this.isPagingEnabled) && (super.onInterceptTouchEvent(event))) {
                return true;
            }
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.isPagingEnabled = enabled;
    }
}

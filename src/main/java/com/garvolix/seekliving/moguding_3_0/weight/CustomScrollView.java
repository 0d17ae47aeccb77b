/*
 * A ScrollView that keeps enclosing containers from taking over the touch gestures it sees, while
 * it still scrolls as usual.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This runs on every intercept check, before the normal ScrollView decision. The request
        // travels up through all ancestors, and ViewGroups clear it at the start and end of each
        // gesture, so it is asked again on each call.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

}

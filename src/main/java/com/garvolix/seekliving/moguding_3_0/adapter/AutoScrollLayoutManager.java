/*
 * LinearLayoutManager whose smoothScrollToPosition runs its own fixed-speed LinearSmoothScroller.
 * Scrolls started from code therefore move at a steady pace per dp on any screen density.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

public class AutoScrollLayoutManager extends LinearLayoutManager {

    public AutoScrollLayoutManager(Context context) {
        super(context);
    }

    public AutoScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AutoScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {

        // The scroller asks this layout manager for the direction toward the target, which
        // LinearLayoutManager derives from its orientation and layout direction.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Nullable
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return AutoScrollLayoutManager.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            // The value is milliseconds per pixel, and dividing by density keeps the speed
            // constant in dp. At density 2 this gives 30 ms per px, which is 60 ms per dp, so 100
            // dp takes 6 s.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                //返回：滑过1px时经历的时间(ms)
                return 60f / displayMetrics.density;
            }
        };

        // Setting the target and starting the scroller hands the animation to the attached
        // RecyclerView; the state argument is not used.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}

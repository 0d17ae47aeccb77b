/*
 * RecyclerView that ignores touch input. It never intercepts touches aimed at its children and
 * never consumes touches itself, so it moves only when code scrolls it.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

public class AutoScrollRecyclerView extends RecyclerView {

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }
    /**
     * Returning false lets each touch fall through to the parent view instead of dragging or
     * flinging this list.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}

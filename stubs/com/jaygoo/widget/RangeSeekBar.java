// Stand-in for jaygoo RangeSeekBar (com.jaygoo.widget), which no registry serves: a track with two thumbs
// selecting a range between rsb_min and rsb_max (attributes; 0 and 100 by default). Dragging the nearer thumb
// or calling setProgress moves the range and reports it to OnRangeChangedListener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * There are always two thumbs here; the library also has a single-thumb mode, chosen through
 * rsb_mode.
 */
public class RangeSeekBar extends View {
    private final float dp = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0, max = 100, left = 0, right = 100;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("rsb_min".equals(attrs.getAttributeName(i))) min = attrs.getAttributeFloatValue(i, min);
            if ("rsb_max".equals(attrs.getAttributeName(i))) max = attrs.getAttributeFloatValue(i, max);
        }
        left = min;
        right = max;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float leftValue, float rightValue) {
        set(leftValue, rightValue, false);
    }

    private void set(float l, float r, boolean fromUser) {
        left = Math.max(min, Math.min(l, max));
        right = Math.max(left, Math.min(r, max));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, fromUser);
    }

    private float radius() {
        return 10 * dp;
    }

    private float xOf(float value) {
        float start = getPaddingLeft() + radius(), width = getWidth() - getPaddingRight() - radius() - start;
        return start + (max > min ? (value - min) / (max - min) : 0) * width;
    }

    private float valueAt(float x) {
        float start = getPaddingLeft() + radius(), width = getWidth() - getPaddingRight() - radius() - start;
        return min + Math.max(0, Math.min(1, width > 0 ? (x - start) / width : 0)) * (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (radius() * 2 + 8 * dp) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    /**
     * Colours and thumb size are fixed here; the library reads them from its XML attributes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(3 * dp);
        paint.setColor(Color.parseColor("#D7D7D7"));
        canvas.drawLine(xOf(min), cy, xOf(max), cy, paint);
        paint.setColor(Color.parseColor("#FFCD01"));
        canvas.drawLine(xOf(left), cy, xOf(right), cy, paint);
        for (float v : new float[]{left, right}) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(xOf(v), cy, radius(), paint);
            paint.setColor(Color.parseColor("#FFCD01"));
            canvas.drawCircle(xOf(v), cy, radius() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(event.getX() - xOf(left)) <= Math.abs(event.getX() - xOf(right)) && !(left == right && value > right);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                // fall through: the thumb jumps to the touch point
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) set(Math.min(value, right), right, true);
                else set(left, Math.max(value, left), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this, draggingLeft);
                return true;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Keeps one float position in item units. Dragging changes it directly; a fling or the final snap
 * runs through a Scroller in UNIT steps per item, which computeScroll converts back. Drawing
 * places rows around that position at TEXT_SIZE*2 pixels each and fades them with distance. A
 * cyclic wheel wraps item indexes with a positive modulo instead of clamping, so its position may
 * grow without bound.
 */
package com.garvolix.seekliving.views.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

/**
 * A vertical picker wheel: the adapter's items roll past a highlighted middle row, the item there is
 * the current one. It follows the finger, flings and settles on the nearest item; a cyclic wheel
 * wraps around. TEXT_SIZE (pixels) may be changed before the wheel is shown.
 */
public class WheelView extends View {

    /** Scroller units per item. */
    private static final int UNIT = 1000;
    private static final int VISIBLE_ITEMS = 5;

    /**
     * onDraw rereads it on every frame, but the measured size follows a change only on the next
     * measure pass.
     */
    public int TEXT_SIZE;

    private WheelAdapter adapter;
    private boolean cyclic;
    private String label;
    /** Position in items; the current item is the nearest whole number. */
    private float position;
    private float lastY;
    /**
     * True while the snap-to-nearest scroll runs, so computeScroll starts it only once and rounds
     * the position when it ends.
     */
    private boolean settling;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    /**
     * Exists only while a finger is down; computeScroll waits for it to be null before snapping.
     */
    private VelocityTracker velocityTracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        position = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        scroller.forceFinished(true);
        // A non-cyclic wheel clamps, e.g. index 40 with 31 items becomes 30; a cyclic one keeps
        // the raw index and getCurrentItem wraps it.
        position = cyclic ? index : Math.max(0, Math.min(index, count - 1));
        invalidate();
    }

    public int getCurrentItem() {
        int count = count();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(position);
        // Positive modulo: position -1.2 rounds to -1, which with 12 items gives 11.
        return ((index % count) + count) % count;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        // Each row is twice the text size, e.g. 48 px text gives 96 px rows.
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(TEXT_SIZE);
        int length = adapter == null ? 0 : adapter.getMaximumLength();
        // Width counts the widest item in wide CJK glyphs, at least four of them.
        int width = (int) (paint.measureText("字") * Math.max(length, 4)) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(0xFFDDDDDD);
        paint.setStrokeWidth(Math.max(1, h / 40f));
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Distance from a row's centre to the baseline that centres the glyphs vertically.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // One extra row on each side draws rows sliding in at the edges: position 2.4 draws rows
        // -1 to 6.
        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(position) + VISIBLE_ITEMS / 2 + 1;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float distance = i - position;
            float y = centerY + distance * h;
            // Alpha falls linearly to zero three rows from the centre: distance 1.5 gives 0.5.
            float fade = Math.max(0f, 1f - Math.abs(distance) / (VISIBLE_ITEMS / 2f + 0.5f));
            // Only the row within half a row of the centre is drawn dark and gets the label.
            boolean center = Math.abs(distance) < 0.5f;
            paint.setColor(center ? 0xFF333333 : Color.argb((int) (255 * fade), 0x99, 0x99, 0x99));
            canvas.drawText(text, centerX, y + baseline, paint);
            if (center && label != null && label.length() > 0) {
                paint.setTextAlign(Paint.Align.LEFT);
                // The label is left-aligned, starting a quarter row past the right end of the item
                // text.
                canvas.drawText(label, centerX + paint.measureText(text) / 2f + h / 4f, y + baseline, paint);
                // Restored because the same Paint draws the next row centred.
                paint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the wheel declines touches, so the parent gets them.
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                lastY = event.getY();
                // Keeps a scrolling parent from taking the vertical drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving down lowers the position: a 96 px drag with 96 px rows goes back
                // one item.
                position -= (event.getY() - lastY) / itemHeight();
                lastY = event.getY();
                clamp();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Velocity in items per second, with its sign flipped to match the position, which
                // grows as the finger moves up.
                float velocity = -velocityTracker.getYVelocity() / itemHeight();
                velocityTracker.recycle();
                velocityTracker = null;
                // A cyclic wheel gets half the int range as its bounds, leaving room around the
                // scaled position; a non-cyclic one stops at the first and last item.
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (count() - 1) * UNIT;
                // Scroller works in ints, so the position is scaled by UNIT: 2.345 becomes 2345. A
                // zero velocity ends the fling at once, and computeScroll then snaps.
                scroller.fling(0, (int) (position * UNIT), 0, (int) (velocity * UNIT), 0, 0, min, max);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            position = scroller.getCurrY() / (float) UNIT;
            clamp();
            invalidate();
        } else if (!settling && velocityTracker == null && Math.abs(position - Math.round(position)) > 0.001f) {
            settling = true;
            int from = (int) (position * UNIT);
            scroller.startScroll(0, from, 0, Math.round(position) * UNIT - from, 200);
            invalidate();
        } else if (settling) {
            settling = false;
            // Rounded exactly, so the scroller's integer steps leave no fraction behind.
            position = Math.round(position);
        }
    }

    private void clamp() {
        if (!cyclic) {
            position = Math.max(0, Math.min(position, count() - 1));
        }
    }
}

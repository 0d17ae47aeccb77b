/*
 * A custom View that draws the 29 labels in equal rows and maps the touch y to a row. Down and
 * move events pick the row under the finger, highlight it, show its label in the optional overlay
 * and tell the listener. Up or cancel clears the highlight and hides the overlay. current holds
 * the highlighted row, or -1 for none.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of the city list: touching or sliding over it picks an index
 * ("定位", "热门", A-Z, "#"), shows it in the overlay view and reports it to the listener.
 */
public class SideIndexBar extends View {
    private static final String[] INDEXES = {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current = -1;
    /**
     * Space at the bottom left out of the rows; the setter redraws with the new row height.
     */
    private int navigationBarHeight;
    private TextView overlay;
    private OnIndexTouchedChangedListener listener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNavigationBarHeight(int height) {
        navigationBarHeight = height;
        invalidate();
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        this.overlay = overlay;
        if (overlay != null) {
            overlay.setVisibility(GONE);
        }
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.listener = listener;
        return this;
    }

    private float itemHeight() {
        // Example: a height of 609 with 29 reserved gives 580 / 29 = 20 per row. The floor of 1
        // keeps the touch division finite when the view has no height yet.
        return Math.max(1f, (getHeight() - navigationBarHeight) / (float) INDEXES.length);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        for (int i = 0; i < INDEXES.length; i++) {
            paint.setColor(i == current ? Color.parseColor("#FFA601") : Color.parseColor("#666666"));
            // Subtracting half of descent plus ascent moves the baseline so the text is centred
            // vertically in its row.
            canvas.drawText(INDEXES[i], getWidth() / 2f, h * i + h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 20-pixel rows a touch at y = 45 gives row 2, "A"; touches above or below
                // the bar clamp to the first or last label.
                int index = (int) (event.getY() / itemHeight());
                index = Math.max(0, Math.min(INDEXES.length - 1, index));
                // Only a change of row notifies, so sliding within one row does not repeat the
                // callback.
                if (index != current) {
                    current = index;
                    if (overlay != null) {
                        overlay.setVisibility(VISIBLE);
                        overlay.setText(INDEXES[index]);
                    }
                    if (listener != null) {
                        listener.onIndexChanged(INDEXES[index], index);
                    }
                    invalidate();
                }
                return true;
            // Release clears the highlight and the overlay but sends no callback.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

/*
 * Draws a rounded outline in a Paint stroke behind the usual TextView text. The outline's colour,
 * width and corner radius can be changed at any time, and each setter asks for a redraw.
 */
package com.garvolix.seekliving.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** TextView drawn inside a rounded-corner outline (a label/tag look). */
public class BorderTextView extends AppCompatTextView {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private float mCornerRadius;

	public BorderTextView(Context context) {
		this(context, null);
	}

	public BorderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1);
		// The outline starts in the text colour at construction; later text-colour changes do not
		// update it.
		mPaint.setColor(getCurrentTextColor());
	}

	/** @param color a colour string such as "#759af3"; an invalid one throws IllegalArgumentException */
	public void setStrokeColor(String color) {
		mPaint.setColor(Color.parseColor(color));
		invalidate();
	}

	public void setStrokeWidth(int width) {
		// Width is in pixels, not dp.
		mPaint.setStrokeWidth(width);
		invalidate();
	}

	public void setCornerRadius(int radius) {
		mCornerRadius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A stroke is centred on its path, so the rectangle is inset by half the stroke. With
		// width 2 on a 100px-wide view it runs from 1 to 99, keeping the whole line inside the
		// view.
		float half = mPaint.getStrokeWidth() / 2f;
		mRect.set(half, half, getWidth() - half, getHeight() - half);
		canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
		// The outline is drawn first so the text is painted over it.
		super.onDraw(canvas);
	}
}

/*
 * Draws the picture into an offscreen layer, then erases everything outside a rounded rectangle so
 * the corners turn transparent; setRadius changes the corner size and redraws.
 */
package com.garvolix.seekliving.util.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** ImageView that shows its picture centre-cropped with rounded corners (5dp by default). */
public class RoundedCornersImage extends AppCompatImageView {
	private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private final Path mMaskPath = new Path();
	private float mRadius;

	public RoundedCornersImage(Context context) {
		this(context, null);
	}

	public RoundedCornersImage(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedCornersImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.CENTER_CROP);
		// The radius is in dp converted to pixels: on a density-2 screen, 5dp becomes 10px.
		mRadius = 5 * context.getResources().getDisplayMetrics().density;
		// DST_OUT clears whatever this paint covers instead of adding colour.
		mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
	}

	public void setRadius(float radius) {
		mRadius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		if (w == 0 || h == 0) return;
		mRect.set(0, 0, w, h);
		// The separate layer keeps the erasing to this view's own pixels, so what is drawn beneath
		// the view is left alone.
		int layer = canvas.saveLayer(mRect, null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		mMaskPath.reset();
		mMaskPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
		// Inverse fill makes the path cover the area outside the rounded rectangle, which is the
		// four corners.
		mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);
		canvas.drawPath(mMaskPath, mMaskPaint);
		canvas.restoreToCount(layer);
	}
}

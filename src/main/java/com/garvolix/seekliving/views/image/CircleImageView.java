/*
 * Clips the image to the largest circle centred in the view and can stroke a border around it.
 * onDraw lets the ImageView draw into an offscreen layer, erases everything outside the circle,
 * and then draws the border on top without clipping it.
 */
package com.garvolix.seekliving.views.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** ImageView that shows its picture centre-cropped into a circle, with an optional border. */
public class CircleImageView extends AppCompatImageView {
	private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mMaskPath = new Path();
	private int mBorderWidth;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.CENTER_CROP);
		mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(0xffffffff);
	}

	public void setBorderWidth(int borderWidth) {
		mBorderWidth = borderWidth;
		mBorderPaint.setStrokeWidth(borderWidth);
		invalidate();
	}

	public void setBorderColor(int borderColor) {
		mBorderPaint.setColor(borderColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		if (w == 0 || h == 0) return;
		float cx = w / 2f, cy = h / 2f, r = Math.min(w, h) / 2f;
		// The offscreen layer makes the erase below remove only the image's own pixels, not
		// whatever was drawn beneath the view.
		int layer = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		mMaskPath.reset();
		mMaskPath.addCircle(cx, cy, r, Path.Direction.CW);
		mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);
		// The inverse fill covers everything outside the circle, and DST_OUT erases whatever it
		// covers.
		canvas.drawPath(mMaskPath, mMaskPaint);
		canvas.restoreToCount(layer);
		// The radius shrinks by half the stroke so the border stays inside the edge: a 100 px view
		// with a 4 px border gives radius 48, with the stroke spanning 46 to 50.
		if (mBorderWidth > 0) canvas.drawCircle(cx, cy, r - mBorderWidth / 2f, mBorderPaint);
	}
}

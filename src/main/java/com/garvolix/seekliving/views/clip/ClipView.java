/*
 * Draws shaded bands above and below a centred frame, plus a white border around it. The frame is
 * recomputed from the current view size on each request. ClipPictureActivity reads the same rect
 * to fit, bound and cut the picture.
 */
package com.garvolix.seekliving.views.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay of the crop screen: dims everything except a clear 4:3 frame as wide as the view and
 * centred vertically (height = width * 3/4); the picture under that frame is what gets cut out.
 */
public class ClipView extends View {

	private final Paint mShade = new Paint();
	private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Reused by every getClipRect call, so callers get the same object with fresh values each
	 * time.
	 */
	private final Rect mClip = new Rect();

	public ClipView(Context context) {
		this(context, null);
	}

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mShade.setColor(0xaa000000);
		mBorder.setStyle(Paint.Style.STROKE);
		mBorder.setColor(Color.WHITE);
		// The border is one density-independent pixel wide.
		mBorder.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	/** The clear frame in this view's coordinates. */
	public Rect getClipRect() {
		int w = getWidth(), h = getHeight();
		// Capped by the view height: a 1080x2000 view gives a frame 810 tall with top
		// (2000-810)/2=595, while a 1080x600 view uses the full 600.
		int clipHeight = Math.min(h, (int) (w * 0.75f));
		int top = (h - clipHeight) / 2;
		mClip.set(0, top, w, top + clipHeight);
		return mClip;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect clip = getClipRect();
		int w = getWidth(), h = getHeight();
		canvas.drawRect(0, 0, w, clip.top, mShade);
		canvas.drawRect(0, clip.bottom, w, h, mShade);
		canvas.drawRect(clip, mBorder);
	}
}

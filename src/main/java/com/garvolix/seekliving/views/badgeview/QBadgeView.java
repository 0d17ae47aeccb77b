/*
 * Draws a rounded badge with a number in the top-right corner of its own bounds. bindTarget puts
 * the badge into a new FrameLayout together with the target, at the target's index and with its
 * layout params, so the badge covers the target exactly. The setters change paints or the number
 * and request a redraw. onDraw sizes the badge from the text at draw time, so nothing is cached
 * between changes.
 */
package com.garvolix.seekliving.views.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Badge drawn over the top-right corner of its target. {@link #bindTarget(View)} puts the target
 * and the badge into a frame that takes the target's place in its parent.
 */
public class QBadgeView extends View implements Badge {

	private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private final float mDensity;
	private int mNumber;
	/**
	 * Starts true, so new badges have a shadow until setShowShadow(false).
	 */
	private boolean mShowShadow = true;

	public QBadgeView(Context context) {
		super(context);
		mDensity = context.getResources().getDisplayMetrics().density;
		mBgPaint.setColor(Color.RED);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		// 11sp in pixels, using the scaled density so the user's font size setting applies.
		mTextPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
		applyShadow();
	}

	public Badge bindTarget(View target) {
		ViewGroup parent = target == null ? null : (ViewGroup) target.getParent();
		// A target without a parent cannot be wrapped; the badge is returned unbound.
		if (parent == null) return this;
		// Detaches the badge from any earlier frame, so binding it again moves it.
		if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
		int index = parent.indexOfChild(target);
		// The target's params are read before removal so the new frame can take over its exact
		// place and size.
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(getContext());
		// The target fills the frame, and the badge is added after it so it draws on top.
		frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		parent.addView(frame, index, lp);
		return this;
	}

	@Override
	public Badge setBadgeNumber(int number) {
		mNumber = number;
		invalidate();
		return this;
	}

	@Override
	public Badge setBadgeTextSize(float size, boolean isSpValue) {
		mTextPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
				getResources().getDisplayMetrics()) : size);
		invalidate();
		return this;
	}

	@Override
	public Badge setShowShadow(boolean showShadow) {
		mShowShadow = showShadow;
		applyShadow();
		invalidate();
		return this;
	}

	@Override
	public Badge setBadgeBackgroundColor(int color) {
		mBgPaint.setColor(color);
		invalidate();
		return this;
	}

	@Override
	public Badge setBadgeTextColor(int color) {
		mTextPaint.setColor(color);
		invalidate();
		return this;
	}

	private void applyShadow() {
		if (mShowShadow) {
			// A blur of 1dp offset 1dp downwards, in a translucent black.
			mBgPaint.setShadowLayer(mDensity, 0, mDensity, 0x55000000);
		} else {
			mBgPaint.clearShadowLayer();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes no room of its own; the frame gives it the target's size.
		setMeasuredDimension(
				MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : 0,
				MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Zero and negative numbers draw nothing, which hides the badge; so does an unlaid-out
		// view.
		if (mNumber <= 0 || getWidth() == 0) return;
		String text = mNumber > 99 ? "99+" : String.valueOf(mNumber);
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		float textHeight = fm.descent - fm.ascent;
		float pad = 2 * mDensity;
		// h is the text height plus 2dp. At density 3 with a 39px text height, pad is 6 and h is
		// 45.
		float h = textHeight + pad;
		// Width is at least h, so short text gives a circle. With the numbers above, "5" at 18px
		// gives 18 + 12 + 6 = 36, so the width stays 45; "99+" at 54px gives 72, a pill shape.
		float w = Math.max(h, mTextPaint.measureText(text) + 2 * pad + pad);
		// The badge sits 1dp in from the right and top edges.
		float right = getWidth() - mDensity, top = mDensity;
		mRect.set(right - w, top, right, top + h);
		// A corner radius of half the height makes the ends fully round.
		canvas.drawRoundRect(mRect, h / 2, h / 2, mBgPaint);
		// Shifting the baseline by half of ascent plus descent centres the glyphs vertically in
		// the badge.
		canvas.drawText(text, mRect.centerX(), mRect.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
	}
}

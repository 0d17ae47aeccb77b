/*
 * Draws the 28 index symbols in equal-height cells down the view and turns touches into symbol
 * choices. onTouchEvent maps the finger's y to a cell index stored in mChoose, which onDraw
 * highlights. The listener receives the symbol only when that index changes, and lifting or
 * cancelling clears the highlight without telling the listener.
 */
package com.garvolix.seekliving.views.letter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar "↑ A..Z #" beside a list. Touching or sliding over it reports each newly
 * touched letter to the {@link OnTouchLetterChangeListener}.
 */
public class LetterView extends View {

	public enum LetterType {
		TOP("↑"), A("A"), B("B"), C("C"), D("D"), E("E"), F("F"), G("G"), H("H"), I("I"), J("J"),
		K("K"), L("L"), M("M"), N("N"), O("O"), P("P"), Q("Q"), R("R"), S("S"), T("T"), U("U"),
		V("V"), W("W"), X("X"), Y("Y"), Z("Z"), OTHER("#");

		private final String value;

		LetterType(String value) {
			this.value = value;
		}

		/** The letter as shown on the bar and used as the lists' section key. */
		public String getValue() {
			return value;
		}
	}

	public interface OnTouchLetterChangeListener {
		void onTouchLetterChange(LetterType letter);
	}

	/**
	 * Cached because values() returns a new array on every call; index i is both the drawn row and
	 * the touched cell.
	 */
	private static final LetterType[] LETTERS = LetterType.values();

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchLetterChangeListener mListener;
	private int mChoose = -1;

	public LetterView(Context context) {
		this(context, null);
	}

	public LetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int minW = (int) (mPaint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
		// Minimum size comes from the text size: at 36 px text the bar asks for 72 px of width and
		// 36 * 1.4 * 28 = 1411 px of height, plus padding.
		int minH = (int) (mPaint.getTextSize() * 1.4f * LETTERS.length) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(minW, widthMeasureSpec), resolveSize(minH, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = cellHeight();
		float x = getWidth() / 2f;
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? 0xff3f9cf7 : Color.GRAY);
			mPaint.setFakeBoldText(i == mChoose);
			float cy = getPaddingTop() + cell * i + cell / 2;
			// ascent is negative, so subtracting the average of ascent and descent centres the
			// glyphs on cy.
			canvas.drawText(LETTERS[i].getValue(), x, cy - (fm.ascent + fm.descent) / 2, mPaint);
		}
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Stops a scrolling parent from taking over the vertical slide.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			invalidate();
			return true;
		}
		float cell = cellHeight();
		if (cell <= 0) return true;
		// With 560 px of content and no padding each cell is 20 px, so y = 45 gives index 2, "B".
		// Touches above or below the bar clamp to the first or last symbol.
		int index = (int) ((event.getY() - getPaddingTop()) / cell);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		if (index != mChoose) {
			mChoose = index;
			invalidate();
			if (mListener != null) mListener.onTouchLetterChange(LETTERS[index]);
		}
		return true;
	}
}

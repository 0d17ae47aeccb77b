/*
 * Draws a list of strings as one row of filled rectangles with text, packed from the left edge or,
 * when the XML orientation attribute is Right, from the right edge. The two- and three-argument
 * constructors read that attribute before initParam sets the colors, padding, margins and paints.
 * The one-argument constructor reads no attribute, leaving orientation at 0, which draws from the
 * left. onDraw picks drawLeft or drawRight, which lay labels out in list order and stop before the
 * first label whose box would reach the measured view width.
 */
package com.garvolix.seekliving.views.label;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Recycle")
public class LabelView extends View {

	private static final String TAG = LabelView.class.getSimpleName();
	// 控件的布局顺序
	public enum Orientation {
		
		/**
		 * The int values match what initAttributeSet reads; only Right changes the layout, and
		 * every other value packs from the left.
		 */
		horizontal(0),
		
		vertical(1),
		
		Left(2),
		
		Right(3);

		private int value;

		private Orientation(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	// 标签的字段
	private List<String> labels;
	// 标签的背景色
	private int labelBgColor;
	// 字段的颜色
	private int labelTextColor;
	// 标签的左右padding
	private float labelPaddingLeft;
	// 标签的上下padding
	private float labelPaddingTop;
	// 标签的左右margin
	private float labelMarginLeft;
	// 标签的上下margin
	private float labelMarginTop;
	// 控件的行数
	private int labelRow = 1;
	// 标签的排列方式
	private int orientation;

	private Paint labelBgPaint;
	private Paint labelTextPaint;

	public LabelView(Context context) {
		super(context);
		initParam();
	}

	public LabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributeSet(context, attrs);
		initParam();
	}

	public LabelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributeSet(context, attrs);
		initParam();
	}

	/**
	 * Reads index 0 of the Label_Orientation styleable and falls back to Left (2) when the
	 * attribute is absent.
	 */
	private void initAttributeSet(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Label_Orientation);
		// 默认从左侧开始排列
		orientation = a.getInt(0, Orientation.Left.getValue());
	}

	private void initParam() {
		labels = new ArrayList<String>();
		labelBgColor = getContext().getResources().getColor(R.color.title_bar_bg_color);
		labelTextColor = Color.WHITE;
		// Sizes become pixels here: margins and paddings are converted from dp, text sizes from
		// sp, and the vertical margin is zero.
		labelMarginLeft = Tools.dip2px(getContext(), 10);
		labelMarginTop = 0;
		labelPaddingLeft = Tools.dip2px(getContext(), 15);
		labelPaddingTop = Tools.dip2px(getContext(), 3);
		labelBgPaint = new Paint();
		labelBgPaint.setAntiAlias(true);
		labelBgPaint.setColor(labelBgColor);
		labelBgPaint.setTextSize(Tools.sp2px(getContext(), 13));
		labelTextPaint = new Paint();
		labelTextPaint.setAntiAlias(true);
		labelTextPaint.setColor(labelTextColor);
		labelTextPaint.setTextSize(Tools.sp2px(getContext(), 13));
	}

	/**
	 * 设置标签的背景色
	 * 
	 * @param labelBgColor
	 */
	public void setLabelBgColor(int labelBgColor) {
		// The background paint is updated and the view is redrawn with the new color.
		this.labelBgColor = labelBgColor;
		labelBgPaint.setColor(labelBgColor);
		invalidate();
	}

	/**
	 * 设置标签的字段颜色
	 * 
	 * @param labelTextColor
	 */
	public void setLabelTextColor(int labelTextColor) {
		// Like the background color, this is applied to labelTextPaint and the view is redrawn.
		this.labelTextColor = labelTextColor;
		labelTextPaint.setColor(labelTextColor);
		invalidate();
	}

	/**
	 * 获取标签的背景色
	 * 
	 * @return
	 */
	public int getLabelBgColor() {
		return labelBgColor;
	}

	/**
	 * 获取标签的字体颜色
	 * 
	 * @return
	 */
	public int getLabelTextColor() {
		return labelTextColor;
	}

	/**
	 * 添加一个标签
	 * 
	 * @param label
	 */
	public void addLabel(String label) {
		// Null and empty strings are ignored, so they never reach onDraw.
		if (label != null && !label.equals("")) {
			labels.add(label);
			invalidate();
		}
	}

	/**
	 * 添加多个标签
	 * 
	 * @param labels
	 */
	public void addLabels(List<String> labels) {
		// Replaces the labels only when the list is non-empty; passing null or an empty list keeps
		// the current labels, so this cannot clear them.
		if (labels != null && labels.size() > 0) {
			this.labels.clear();
			this.labels.addAll(labels);
			invalidate();
		}
	}

	/**
	 * 添加多个标签
	 * 
	 * @param labels
	 */
	public void addLabels(String[] labels) {
		// Unlike the List overload, this appends to the existing labels. Null entries are skipped;
		// empty entries are not filtered out.
		if (labels != null && labels.length > 0) {
			for (String label : labels) {
				if (label != null) {
					this.labels.add(label);
				}
			}
			invalidate();
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Only the Right value draws from the right; horizontal, vertical and Left all draw from
		// the left.
		if (orientation == Orientation.Right.getValue()) {
			drawRight(canvas);
		} else {
			drawLeft(canvas);
		}
	}

	// 左侧开始绘制
	private void drawLeft(Canvas canvas) {
		// The measured width is the packing limit; with labelRow at 1 the outer loop runs once,
		// and every box starts at top 0.
		int width = getMeasuredWidth();
		for (int r = 0; r < labelRow; r++) {
			float sumWidth = 0;
			float bgleft = 0;
			for (int i = 0; i < labels.size(); i++) {
				String label = labels.get(i);
				Rect bounds = new Rect();
				labelTextPaint.getTextBounds(label, 0, label.length(), bounds);
				// Box size is the text bounds plus padding on both sides; its height follows the
				// glyph bounds of that text, so labels with descenders can be taller.
				float labelWidth = bounds.width() + labelPaddingLeft * 2;
				float labelHeight = bounds.height() + labelPaddingTop * 2;
				RectF rect = new RectF();
				rect.left = bgleft;
				rect.top = 0;
				rect.right = rect.left + labelWidth;
				rect.bottom = labelHeight;
				canvas.drawRect(rect, labelBgPaint);
				// Text starts one padding in from the box's left edge, with its baseline padding
				// plus text height below the top.
				float x = labelPaddingLeft + rect.left;
				canvas.drawText(label, x, labelMarginTop + labelPaddingTop + bounds.height(), labelTextPaint);

				// The next box starts after this one plus the horizontal margin; sumWidth keeps
				// the same running total.
				bgleft += (labelWidth + labelMarginLeft);
				sumWidth += (labelWidth + labelMarginLeft);
				if ((i + 1) < labels.size()) {
					String nextLabel = labels.get(i + 1);
					labelTextPaint.getTextBounds(nextLabel, 0, nextLabel.length(), bounds);
					labelWidth = bounds.width() + labelPaddingLeft * 2;
					Log.i(TAG, "width--" + width + "   sum--" + sumWidth);
					// Stops before drawing a label whose box would reach the view width; e.g.
					// width 300, margin 20 and boxes 100 wide: after one label the sum is 120 and
					// 220 < 300, so the second is drawn; after two it is 240 and 340 >= 300, so
					// drawing stops. The first label is always drawn, even if it is wider than the
					// view.
					if ((sumWidth + labelWidth) >= width) {
						return;
					}
				}

			}
		}
	}

	// 右侧开始绘制
	private void drawRight(Canvas canvas) {
		int width = getMeasuredWidth();
		for (int r = 0; r < labelRow; r++) {

			float sumWidth = 0;
			// Mirrors drawLeft: boxes are placed leftward from the right edge, so the first label
			// in the list is the rightmost.
			float bgRight = width;
			for (int i = 0; i < labels.size(); i++) {
				String label = labels.get(i);
				Rect bounds = new Rect();
				labelTextPaint.getTextBounds(label, 0, label.length(), bounds);
				float labelWidth = bounds.width() + labelPaddingLeft * 2;
				float labelHeight = bounds.height() + labelPaddingTop * 2;
				RectF rect = new RectF();
				rect.right = bgRight;
				rect.left = rect.right - labelWidth;
				rect.top = 0;
				rect.bottom = labelHeight;
				canvas.drawRect(rect, labelBgPaint);
				// Text x is still measured from the box's left edge, so the text sits inside the
				// box as in drawLeft.
				float x = labelPaddingLeft + rect.left;
				canvas.drawText(label, x, labelMarginTop + labelPaddingTop + bounds.height(), labelTextPaint);

				// Moves the right edge left by this box and the margin, ready for the next label.
				bgRight -= (labelWidth + labelMarginLeft);
				sumWidth += (labelWidth + labelMarginLeft);
				if ((i + 1) < labels.size()) {
					String nextLabel = labels.get(i + 1);
					labelTextPaint.getTextBounds(nextLabel, 0, nextLabel.length(), bounds);
					labelWidth = bounds.width() + labelPaddingLeft * 2;
					// Same fit check as drawLeft, against the total width used so far from the
					// right edge.
					if ((sumWidth + labelWidth) >= width) {
						return;
					}
				}
			}
		}
	}
}

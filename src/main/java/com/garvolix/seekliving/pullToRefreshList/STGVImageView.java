/*
 * Makes the image's height follow the width it is given, using a ratio set in its public fields.
 * Changes take effect at the next measure pass.
 */
package com.garvolix.seekliving.pullToRefreshList;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView for grid cells: once mWidth and mHeight are set, its height follows its measured
 * width in the ratio mHeight / mWidth.
 */
public class STGVImageView extends AppCompatImageView {
	public int mWidth;
	public int mHeight;

	public STGVImageView(Context context) {
		super(context);
	}

	public STGVImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public STGVImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mWidth > 0 && mHeight > 0) {
			int width = getMeasuredWidth();
			if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) width = mWidth;
			// Integer math truncates: with mWidth 400, mHeight 300 and a measured width of 201,
			// the height is 201*300/400 = 150. With no width limit or a zero width, mWidth itself
			// is used, giving 400 by 300.
			setMeasuredDimension(width, width * mHeight / mWidth);
		}
	}
}

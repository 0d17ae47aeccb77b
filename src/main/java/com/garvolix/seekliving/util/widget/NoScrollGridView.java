/*
 * GridView that measures itself with an AT_MOST height spec carrying a very large limit, so it
 * sizes to all its rows instead of scrolling inside itself; the width spec passes through
 * unchanged.
 */
package com.garvolix.seekliving.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 *         不可滚动的GridView
 */
public class NoScrollGridView extends GridView {
	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightSpec);
	}
}

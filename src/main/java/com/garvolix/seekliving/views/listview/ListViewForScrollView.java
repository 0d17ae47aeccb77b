/*
 * Lets a ListView sit inside a scrolling parent: while hasScrollBar is true it is measured against
 * a very large AT_MOST height, so it takes the full height of its rows instead of scrolling them
 * itself. When the flag is false it measures normally.
 */
package com.garvolix.seekliving.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListViewForScrollView extends ListView {
	private boolean hasScrollBar = true;

	public boolean isHasScrollBar() {
		return hasScrollBar;
	}


	public void setHasScrollBar(boolean hasScrollBar) {
		this.hasScrollBar = hasScrollBar;
	}

	public ListViewForScrollView(Context context) {
		this(context, null);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (hasScrollBar) {
			// Integer.MAX_VALUE >> 2 fits in the 30 size bits of a MeasureSpec, because the top
			// two bits hold the mode; a larger value would corrupt the mode.
			int expandSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}

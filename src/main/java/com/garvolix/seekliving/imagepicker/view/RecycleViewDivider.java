/*
 * getItemOffsets reserves a strip of mDividerSize pixels after each item, and onDraw fills that
 * strip beneath the items. The orientation constant picks whether the strip lies below the item or
 * to its right.
 */
package com.garvolix.seekliving.imagepicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Coloured divider between RecyclerView items. HORIZONTAL draws horizontal lines below each item
 * (for a vertical list); VERTICAL draws vertical lines to the right of each item.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mOrientation;
	private final int mDividerSize;

	public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
		mOrientation = orientation;
		// dividerHeight is the strip's thickness in either orientation.
		mDividerSize = dividerHeight;
		mPaint.setColor(dividerColor);
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (mOrientation == LinearLayoutManager.HORIZONTAL) {
			// Every item gets the strip, the last one included, so a divider is also drawn after
			// the final item.
			outRect.set(0, 0, 0, mDividerSize);
		} else {
			outRect.set(0, 0, mDividerSize, 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
			if (mOrientation == LinearLayoutManager.HORIZONTAL) {
				// Starts below the child's bottom margin, where the reserved strip begins, and
				// spans the parent's width inside its padding.
				int top = child.getBottom() + lp.bottomMargin;
				c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerSize, mPaint);
			} else {
				// Vertical strips work the same way: each starts right of the right margin and
				// spans the parent's height inside its padding.
				int left = child.getRight() + lp.rightMargin;
				c.drawRect(left, parent.getPaddingTop(), left + mDividerSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
			}
		}
	}
}

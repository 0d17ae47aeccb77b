/*
 * Shows up to nine images as one square group avatar. setAdapter and setImagesData both rebuild
 * all children from scratch, with one ImageView per item that the adapter makes and fills, so
 * nothing shows until both an adapter and data are set. columns() derives the grid size from the
 * child count. onMeasure gives every child the same square cell, and onLayout stacks the rows so
 * that a short first row is centred.
 */
package com.garvolix.seekliving.views.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Square grid of up to nine images (a group avatar): one image fills it, two to four make a 2x2
 * grid, five to nine a 3x3 grid. The adapter loads each item into its cell.
 */
public class NineGridImageView<T> extends ViewGroup {
	private static final int MAX = 9;
	private NineGridImageViewAdapter<T> mAdapter;
	private List<T> mData = new ArrayList<>();
	private final int mGap;

	public NineGridImageView(Context context) {
		this(context, null);
	}

	public NineGridImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// One density-independent pixel rounded to whole pixels, for example 3 px at density 2.75.
		mGap = (int) (context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setAdapter(NineGridImageViewAdapter<T> adapter) {
		mAdapter = adapter;
		rebuild();
	}

	public void setImagesData(List<T> data) {
		// The list itself is kept, not copied, so later edits to it show only after the next
		// rebuild.
		mData = data == null ? new ArrayList<T>() : data;
		rebuild();
	}

	private void rebuild() {
		removeAllViews();
		if (mAdapter == null) return;
		int count = Math.min(mData.size(), MAX);
		for (int i = 0; i < count; i++) {
			ImageView imageView = mAdapter.generateImageView(getContext());
			addView(imageView);
			mAdapter.onDisplayImage(getContext(), imageView, mData.get(i));
		}
		requestLayout();
	}

	private int columns() {
		int n = getChildCount();
		return n <= 1 ? 1 : n <= 4 ? 2 : 3;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) w = MeasureSpec.getSize(heightMeasureSpec);
		int cols = columns();
		// Cell side for the column count: a 300 px width, no padding, a 3 px gap and 3 columns
		// give (300 - 6) / 3 = 98 px. The result is clamped to 0 when the padding exceeds the
		// width.
		int cell = Math.max(0, (w - getPaddingLeft() - getPaddingRight() - mGap * (cols - 1)) / cols);
		int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(spec, spec);
		setMeasuredDimension(w, resolveSize(w, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int n = getChildCount();
		if (n == 0) return;
		int cols = columns();
		int rows = (n + cols - 1) / cols;
		int cell = getChildAt(0).getMeasuredWidth();
		int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - rows * cell - (rows - 1) * mGap) / 2;
		// The first row holds the leftover items and is centred, as in group avatars.
		int firstRow = n % cols == 0 ? cols : n % cols;
		for (int i = 0; i < n; i++) {
			// With 5 images in 3 columns, items 0 and 1 form the centred first row and items 2 to
			// 4 fill row 1. With 3 images in 2 columns, item 0 sits alone on top.
			int row = i < firstRow ? 0 : 1 + (i - firstRow) / cols;
			int idx = i < firstRow ? i : (i - firstRow) % cols;
			int inRow = i < firstRow ? firstRow : cols;
			int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - inRow * cell - (inRow - 1) * mGap) / 2
					+ idx * (cell + mGap);
			int y = top + row * (cell + mGap);
			View child = getChildAt(i);
			child.layout(left, y, left + cell, y + cell);
		}
	}
}

/*
 * Starts limited to COLLAPSED_LINES lines with an end ellipsis. A click listener set in the
 * constructor toggles between the unlimited and the limited line count, and mExpanded records
 * which one is showing. A tap on collapsed text expands it only when the layout shows that text
 * was actually cut off. expand and shrink can also be called directly, and both notify the
 * listener.
 */
package com.garvolix.seekliving.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * TextView that shows at most a few lines (ending in "...") and expands to the whole text when
 * tapped; a second tap shrinks it again. The listener hears each change.
 */
public class ExpandableTextView extends AppCompatTextView {
	private static final int COLLAPSED_LINES = 4;

	public interface OnExpandListener {
		void onExpand(ExpandableTextView view);

		void onShrink(ExpandableTextView view);
	}

	private boolean mExpanded;
	private OnExpandListener mExpandListener;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMaxLines(COLLAPSED_LINES);
		setEllipsize(TextUtils.TruncateAt.END);
		// This is the view's own click listener; a later setOnClickListener call replaces it and
		// turns off tap toggling.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mExpanded) {
					shrink();
				} else if (isTruncated()) {
					expand();
				}
			}
		});
	}

	public void setExpandListener(OnExpandListener listener) {
		mExpandListener = listener;
	}

	private boolean isTruncated() {
		Layout layout = getLayout();
		// Before the first layout there is no Layout, so the text counts as not truncated.
		if (layout == null) return false;
		int lines = layout.getLineCount();
		// Only the last visible line carries the ellipsis. A non-zero ellipsis count there means
		// text was hidden.
		return lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
	}

	public void expand() {
		mExpanded = true;
		setMaxLines(Integer.MAX_VALUE);
		if (mExpandListener != null) mExpandListener.onExpand(this);
	}

	public void shrink() {
		mExpanded = false;
		setMaxLines(COLLAPSED_LINES);
		if (mExpandListener != null) mExpandListener.onShrink(this);
	}
}

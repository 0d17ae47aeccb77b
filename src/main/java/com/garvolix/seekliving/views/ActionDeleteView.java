/*
 * Builds a bottom bar in code, with a check box on the left, a button pushed to the right end and
 * padding scaled by screen density, and starts it hidden. Check-box changes reach a single
 * OnCheckedChangeListener, whether the user taps the box or code calls setActionSelectedChecked.
 * The delete button's click listener is passed straight to the button. show and hide only toggle
 * visibility, so the bar keeps its listeners and check state between uses.
 */
package com.garvolix.seekliving.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * Bottom bar of a list's delete mode: a "select all" check box and a delete button. Hidden until
 * {@link #show()}.
 */
public class ActionDeleteView extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChage(boolean checked);
	}

	private final CheckBox mSelectAll;
	private final Button mDelete;
	/**
	 * Single listener; a later setActionSelectedListener call replaces it, and null silences it.
	 */
	private OnCheckedChangeListener mListener;

	public ActionDeleteView(Context context) {
		this(context, null);
	}

	public ActionDeleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.WHITE);
		// 12dp in pixels. At density 2 this gives 24px at the sides and 12px at top and bottom.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad / 2, pad, pad / 2);
		mSelectAll = new CheckBox(context);
		mSelectAll.setText("全选");
		// Width 0 with weight 1 gives the check box all the space the button leaves, so the button
		// sits at the right end.
		addView(mSelectAll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		mDelete = new Button(context);
		mDelete.setText("删除");
		addView(mDelete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Every real state change, from a tap or from setChecked in
				// setActionSelectedChecked, is forwarded here.
				if (mListener != null) mListener.onCheckedChage(isChecked);
			}
		});
		setVisibility(GONE);
	}

	public void setActionSelectedListener(OnCheckedChangeListener listener) {
		mListener = listener;
	}

	public void setActionDeleteListener(View.OnClickListener listener) {
		mDelete.setOnClickListener(listener);
	}

	/**
	 * Sets the select-all box. The listener hears every call, even when the state stays the same, so
	 * callers that flag such calls see exactly one callback per call.
	 */
	public void setActionSelectedChecked(boolean checked) {
		if (mSelectAll.isChecked() != checked) {
			// setChecked fires the box's own listener, which forwards the change; calling
			// mListener here as well would report it twice.
			mSelectAll.setChecked(checked);
		} else if (mListener != null) {
			mListener.onCheckedChage(checked);
		}
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}

/*
 * Fills a LinearLayout with one comment row inflated from a layout for each string. refreshView
 * adds rows only while no list is stored yet; later calls just replace the stored list without
 * adding rows.
 */
package com.garvolix.seekliving.ui.main.jobshow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garvolix.seekliving.R;

import java.util.List;

public class CommentItemView extends LinearLayout {
	private LayoutInflater inflater;
	private List<String> list;

	public CommentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initParam();
	}

	public CommentItemView(Context context) {
		super(context);
		initParam();
	}

	private void initParam() {
		inflater = LayoutInflater.from(getContext());
	}

	public void refreshView(List<String> list) {
		if (this.list == null) {
			for (String string : list) {
				createItemView(string);
			}
		}
		this.list = list;
	}

	private void createItemView(String string) {
		View view = inflater.inflate(
				R.layout.layout_item_job_show_dynamic_comment, this, false);
		addView(view);
	}
}

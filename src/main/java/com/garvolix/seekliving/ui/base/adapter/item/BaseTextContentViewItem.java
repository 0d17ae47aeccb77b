/*
 * Binds a single row of title text, content text and an arrow from layout_item_base_text_content.
 * onInitLayout finds the three views once; onRefreshView writes the abstract getTitle and
 * getContent into the two text views, clearing a view when its value is null or empty. The arrow
 * is only exposed through getArrowIV. The view fields are null until onInitLayout runs, so it must
 * come before any refresh.
 */
package com.garvolix.seekliving.ui.base.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;

/**
 * 
 * @description 标题＋内容单行
 * 
 * @param <T>
 */
public abstract class BaseTextContentViewItem<T> extends DefaultViewItem<T> {
	private TextView titleTV;
	private TextView contentTV;
	private ImageView arrowIV;

	public TextView getTitleTV() {
		return titleTV;
	}

	public TextView getContentTV() {
		return contentTV;
	}

	public ImageView getArrowIV() {
		return arrowIV;
	}

	public BaseTextContentViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_base_text_content;
	}

	@Override
	public void onInitLayout(View rootV) {
		titleTV = (TextView) rootV.findViewById(R.id.tv_title);
		contentTV = (TextView) rootV.findViewById(R.id.tv_content);
		arrowIV = (ImageView) rootV.findViewById(R.id.iv_arrow);
	}

	@Override
	public void onRefreshView(int position, T model) {
		super.onRefreshView(position, model);
		// Only a null model skips binding, and then both texts keep their previous values.
		if (model != null) {
			String title = getTitle();
			if (!TextUtils.isEmpty(title)) {
				titleTV.setText(title);
			} else {
				titleTV.setText("");
			}
			String content = getContent();
			if (!TextUtils.isEmpty(content)) {
				contentTV.setText(content);
			} else {
				contentTV.setText("");
			}
		}
	}

	public abstract String getTitle();

	public abstract String getContent();

}

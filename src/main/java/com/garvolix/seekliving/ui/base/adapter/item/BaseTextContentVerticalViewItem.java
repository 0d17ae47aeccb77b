/*
 * Binds a row of title text, content text and an arrow from
 * layout_item_base_text_content_vertical. onInitLayout finds the three views once, and
 * onRefreshView fills the two texts from the abstract getTitle and getContent. The arrow is never
 * changed here and is exposed only through getArrowIV. The fields start null, so onInitLayout must
 * run before any refresh.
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
 * @description 标题＋内容上下显示
 * 
 * @param <T>
 */
public abstract class BaseTextContentVerticalViewItem<T> extends
		DefaultViewItem<T> {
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

	public BaseTextContentVerticalViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_base_text_content_vertical;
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
		// A null model skips binding; a null or empty title or content leaves that view's earlier
		// text, so a row bound to a new model can still show the previous model's values.
		if (model != null) {
			String title = getTitle();
			if (!TextUtils.isEmpty(title)) {
				titleTV.setText(title);
			}
			String content = getContent();
			if (!TextUtils.isEmpty(content)) {
				contentTV.setText(content);
			}
		}
	}

	/**
	 * Both getters are abstract, so every subclass must provide them, even if one returns null to
	 * keep the current text.
	 */
	public abstract String getTitle();

	public abstract String getContent();

}

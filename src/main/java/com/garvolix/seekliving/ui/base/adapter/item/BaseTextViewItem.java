/*
 * Binds a single row of title text plus an arrow from layout_item_base_text. onInitLayout finds
 * both views once, and onRefreshView writes the abstract getTitle into the title view. The arrow
 * is never changed here and is exposed only through getArrowIV. The title field is null until
 * onInitLayout runs, so it must precede any refresh.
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
 * @description 文字单行
 * 
 * @param <T>
 */
public abstract class BaseTextViewItem<T> extends DefaultViewItem<T> {

	private TextView titleTV;
	private ImageView arrowIV;

	public TextView getTitleTV() {
		return titleTV;
	}

	public ImageView getArrowIV() {
		return arrowIV;
	}

	public BaseTextViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_base_text;
	}

	@Override
	public void onInitLayout(View rootV) {
		titleTV = (TextView) rootV.findViewById(R.id.tv_title);
		arrowIV = (ImageView) rootV.findViewById(R.id.iv_arrow);
	}

	@Override
	public void onRefreshView(int position, T model) {
		super.onRefreshView(position, model);
		// A null model, or a null or empty title, leaves the text already shown, so a row bound to
		// a new model can keep the previous title.
		if (model != null) {
			String title = getTitle();
			if (!TextUtils.isEmpty(title))
				titleTV.setText(title);
		}
	}

	/**
	 * Abstract, so each subclass must supply the title; returning null or empty keeps the current
	 * text.
	 */
	public abstract String getTitle();

}

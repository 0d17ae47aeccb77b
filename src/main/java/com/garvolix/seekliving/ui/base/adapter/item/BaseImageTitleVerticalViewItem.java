/*
 * Binds an image view and a title text view from layout_item_base_image_title_vertical.
 * onRefreshView pulls the values from the overridable getDrawable and getTitle hooks, both null by
 * default, and applies only the non-empty ones. The two view fields are assigned only in
 * onInitLayout, so it must run before any refresh.
 */
package com.garvolix.seekliving.ui.base.adapter.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;

/**
 * 
 * @description 图片+内容上下显示
 * 
 * @param <T>
 */
public abstract class BaseImageTitleVerticalViewItem<T> extends
		DefaultViewItem<T> {
	private TextView titleTV;
	private ImageView imageIV;

	public ImageView getImageIV() {
		return imageIV;
	}

	public TextView getTitleTV() {
		return titleTV;
	}

	public BaseImageTitleVerticalViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_base_image_title_vertical;
	}

	@Override
	public void onInitLayout(View rootV) {
		imageIV = (ImageView) rootV.findViewById(R.id.iv_image);
		titleTV = (TextView) rootV.findViewById(R.id.tv_title);
	}

	@Override
	public void onRefreshView(int position, T model) {
		super.onRefreshView(position, model);
		if (model != null) {
			Drawable drawable = getDrawable();
			if (drawable != null)
				imageIV.setImageDrawable(drawable);
			// The local holds the title; when it is null or empty titleTV keeps its current text,
			// just as a null drawable leaves the image unchanged.
			String content = getTitle();
			if (!TextUtils.isEmpty(content))
				titleTV.setText(content);
		}
	}

	/**
	 * Returns null by default, so a subclass that does not override it gets no title text set.
	 */
	public String getTitle() {
		return null;
	}

	public Drawable getDrawable() {
		return null;
	}

}

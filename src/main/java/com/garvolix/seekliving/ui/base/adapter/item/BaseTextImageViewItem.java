/*
 * Binds a single row of title text, an image and an arrow from layout_item_base_text_image.
 * onInitLayout finds the three views once; onRefreshView sets the title from the abstract getTitle
 * and the image from getDrawable, which returns null unless overridden. The arrow is never changed
 * here and is only reachable through getArrowIV. Since the fields start null, onInitLayout must
 * run before any refresh.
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
 * @description 文字+图片单行
 * 
 * @param <T>
 */
public abstract class BaseTextImageViewItem<T> extends DefaultViewItem<T> {

	private TextView titleTV;
	private ImageView imageIV;
	private ImageView arrowIV;

	public TextView getTitleTV() {
		return titleTV;
	}

	public ImageView getImageIV() {
		return imageIV;
	}

	public ImageView getArrowIV() {
		return arrowIV;
	}

	public BaseTextImageViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_base_text_image;
	}

	@Override
	public void onInitLayout(View rootV) {
		titleTV = (TextView) rootV.findViewById(R.id.tv_title);
		imageIV = (ImageView) rootV.findViewById(R.id.iv_image);
		arrowIV = (ImageView) rootV.findViewById(R.id.iv_arrow);
	}

	@Override
	public void onRefreshView(int position, T model) {
		super.onRefreshView(position, model);
		// A null model skips all binding; otherwise an empty title or null drawable leaves that
		// view's earlier content, so a row bound to a new model may still show old values.
		if (model != null) {
			String title = getTitle();
			if (!TextUtils.isEmpty(title))
				titleTV.setText(title);
			Drawable drawable = getDrawable();
			if (drawable != null)
				imageIV.setImageDrawable(drawable);

		}
	}

	public abstract String getTitle();

	/**
	 * Default null leaves the image view as the layout or an earlier refresh left it.
	 */
	public Drawable getDrawable() {
		return null;
	}

}

/*
 * Binds a single row of image, title text and arrow views from layout_item_base_image_title.
 * onInitLayout finds the three views once; onRefreshView then sets the image from getDrawable and
 * the title from getTitle, both null unless overridden. The arrow is never touched here and is
 * only reachable through getArrowIV. Because the fields start null, onInitLayout must run before
 * onRefreshView.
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
 * @description 图片+标题单行
 * 
 * @param <T>
 */
public abstract class BaseImageTitleViewItem<T> extends DefaultViewItem<T> {
	private TextView titleTV;
	private ImageView arrowIV;
	private ImageView imageIV;

	public ImageView getImageIV() {
		return imageIV;
	}

	public TextView getTitleTV() {
		return titleTV;
	}

	public ImageView getArrowIV() {
		return arrowIV;
	}

	public BaseImageTitleViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_base_image_title;
	}

	@Override
	public void onInitLayout(View rootV) {
		imageIV = (ImageView) rootV.findViewById(R.id.iv_image);
		titleTV = (TextView) rootV.findViewById(R.id.tv_title);
		arrowIV = (ImageView) rootV.findViewById(R.id.iv_arrow);
	}

	@Override
	public void onRefreshView(int position, T model) {
		super.onRefreshView(position, model);
		// Nothing is bound for a null model; otherwise a null drawable or an empty title leaves
		// the old image or text, so a row shown for a new model may keep the previous one's
		// values.
		if (model != null) {
			Drawable drawable = getDrawable();
			if (drawable != null)
				imageIV.setImageDrawable(drawable);
			String content = getTitle();
			if (!TextUtils.isEmpty(content))
				titleTV.setText(content);

		}
	}

	/**
	 * Default null means the title view keeps its layout text unless a subclass overrides this.
	 */
	public String getTitle() {
		return null;
	}

	public Drawable getDrawable() {
		return null;
	}

}

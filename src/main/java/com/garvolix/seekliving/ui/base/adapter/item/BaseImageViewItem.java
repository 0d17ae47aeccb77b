/*
 * Binds a row with an image view and an arrow view from layout_item_base_image. Unlike the other
 * items this class is concrete and can be created directly, though with the default getDrawable it
 * then sets no image. The image field is filled only in onInitLayout, which must run before
 * onRefreshView.
 */
package com.garvolix.seekliving.ui.base.adapter.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;

/**
 * 
 * @description 图片单行
 * 
 * @param <T>
 */
public class BaseImageViewItem<T> extends DefaultViewItem<T> {

	private ImageView arrowIV;
	private ImageView imageIV;

	public ImageView getImageIV() {
		return imageIV;
	}

	public ImageView getArrowIV() {
		return arrowIV;
	}

	public BaseImageViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_base_image;
	}

	@Override
	public void onInitLayout(View rootV) {
		imageIV = (ImageView) rootV.findViewById(R.id.iv_image);
		arrowIV = (ImageView) rootV.findViewById(R.id.iv_arrow);
	}

	@Override
	public void onRefreshView(int position, T model) {
		super.onRefreshView(position, model);
		// Only a non-null model together with a non-null drawable changes the image; the arrow is
		// left as the layout defines it.
		if (model != null) {
			Drawable drawable = getDrawable();
			if (drawable != null)
				imageIV.setImageDrawable(drawable);
		}
	}

	public Drawable getDrawable() {
		return null;
	}

}

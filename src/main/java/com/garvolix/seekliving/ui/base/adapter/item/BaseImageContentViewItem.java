/*
 * Binds a single row of image, content text and arrow views from layout_item_base_image_content.
 * onInitLayout looks the three views up once, and onRefreshView fills the image and text from the
 * getDrawable and getContent hooks, which return null unless a subclass overrides them. The arrow
 * is never changed here; it is only exposed through getArrowIV. The view fields start null, so
 * onInitLayout must run before any refresh.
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
 * @description 图片+内容单行
 * 
 * @param <T>
 */
public abstract class BaseImageContentViewItem<T> extends DefaultViewItem<T> {
	private TextView contentTV;
	private ImageView arrowIV;
	private ImageView imageIV;

	public ImageView getImageIV() {
		return imageIV;
	}

	public TextView getContentTV() {
		return contentTV;
	}

	public ImageView getArrowIV() {
		return arrowIV;
	}

	public BaseImageContentViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_base_image_content;
	}

	@Override
	public void onInitLayout(View rootV) {
		imageIV = (ImageView) rootV.findViewById(R.id.iv_photo);
		contentTV = (TextView) rootV.findViewById(R.id.tv_content);
		arrowIV = (ImageView) rootV.findViewById(R.id.iv_to);
	}

	@Override
	public void onRefreshView(int position, T model) {
		super.onRefreshView(position, model);
		// A null model skips all binding, and a null drawable or empty content leaves the previous
		// image or text showing, so a row view bound to a new model can keep the old values.
		if (model != null) {
			Drawable drawable = getDrawable();
			if (drawable != null)
				imageIV.setImageDrawable(drawable);
			String content = getContent();
			if (!TextUtils.isEmpty(content))
				contentTV.setText(content);

		}
	}

	/**
	 * Default returns null, so without an override the text view keeps what the layout or an
	 * earlier refresh set.
	 */
	public String getContent() {
		return null;
	}

	public Drawable getDrawable() {
		return null;
	}

}

/*
 * Builds each page as one center-cropped ImageView that serves as both the click target and the
 * image target of the base class.
 */
package com.garvolix.seekliving.util.textslider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** Slider page showing its image across the whole page. */
public class TextSliderView extends BaseSliderView {

	public TextSliderView(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		ImageView image = new ImageView(getContext());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		bindEventAndShow(image, image);
		return image;
	}
}

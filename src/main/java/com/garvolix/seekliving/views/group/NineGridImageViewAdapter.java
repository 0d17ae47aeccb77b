/*
 * Lets the owner of a NineGridImageView decide what goes in each cell: on every rebuild a fresh
 * cell is made with generateImageView and then filled once with onDisplayImage.
 */
package com.garvolix.seekliving.views.group;

import android.content.Context;
import android.widget.ImageView;

/** Tells a {@link NineGridImageView} how to make its image cells and load one item into a cell. */
public abstract class NineGridImageViewAdapter<T> {

	protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

	protected ImageView generateImageView(Context context) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}
}

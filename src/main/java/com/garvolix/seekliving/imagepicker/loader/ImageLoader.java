/*
 * Declares the display operations the image picker calls, so the loading library can be swapped by
 * choosing an implementation; because it extends Serializable, each implementation must be
 * serializable.
 */
package com.garvolix.seekliving.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**                    
 * ================================================
 * 用于加载图片的缓存框架，默认使用Glide，可替换成Picasso等，
 * ================================================
 */
public interface ImageLoader extends Serializable{

	void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

	void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

	void displayImageCorners(Activity activity, String path, ImageView imageView, int width, int height);

	void clearMemoryCache();
}

/*
 * Displays picker images through xUtils3 by binding each local path, as a file URI, to its
 * ImageView. The thumbnail method adds loading and failure drawables; the preview method uses the
 * same decoding options without them.
 */
package com.garvolix.seekliving.imagepicker.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.loader.ImageLoader;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**                    
 * ================================================
 * 使用XUtils3加载图像
 * ================================================
 */
public class XUtils3ImageLoader implements ImageLoader {

	@Override
	public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
		// RGB_565 stores two bytes per pixel instead of four and has no alpha; setSize targets
		// width by height, and with cropping off the whole image is kept.
		ImageOptions imageOptions = new ImageOptions.Builder()
				.setLoadingDrawableId(R.drawable.bg_photoframe)
				.setFailureDrawableId(R.drawable.img_loadfailed)
				.setConfig(Bitmap.Config.RGB_565)
				.setSize(width, height)
				.setCrop(false)//设置为false
				.setUseMemCache(true).build();
		x.image().bind(imageView, "file://" + path, imageOptions);

	}

	@Override
	public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
		ImageOptions imageOptions = new ImageOptions.Builder()
				.setConfig(Bitmap.Config.RGB_565)
				.setSize(width, height)
				.setCrop(false)//设置为false
				.setUseMemCache(true).build();
		x.image().bind(imageView, "file://" + path, imageOptions);
	}

	@Override
	public void displayImageCorners(Activity activity, String path, ImageView imageView, int width, int height) {

	}

	@Override
	public void clearMemoryCache() {
		//这里是清除缓存的方法,根据需要自己实现
	}
}

/*
 * Keeps one shared Bitmap slot. The crop screen fills it through the package-only setter, and the
 * screen that receives the result reads it with getBitmap, then calls recycle.
 */
package com.garvolix.seekliving.views.clip;

import android.graphics.Bitmap;

/** Hands the last cropped picture from the crop screen to the screen that asked for it. */
public class ClipImageCache {

	private static final ClipImageCache INSTANCE = new ClipImageCache();

	private Bitmap mBitmap;

	public static ClipImageCache getInstance() {
		return INSTANCE;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	/** Frees the picture once its user is done with it. */
	public void recycle() {
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		// Cleared even when the bitmap was already recycled, so getBitmap returns null afterwards.
		mBitmap = null;
	}
}

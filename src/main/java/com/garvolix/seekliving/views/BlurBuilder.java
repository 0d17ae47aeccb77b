/*
 * Keeps one static Bitmap for the whole process. isBlurFlag is true only while it is set and not
 * yet recycled, and recycle frees it and clears the field, so repeated calls do nothing more.
 */
package com.garvolix.seekliving.views;

import android.graphics.Bitmap;

/**
 * Holds the blurred backdrop bitmap shared between screens. {@link #isBlurFlag()} tells whether one
 * is prepared; {@link #recycle()} frees it once the screen that shows it is gone.
 */
public class BlurBuilder {

	private static Bitmap sBlurBitmap;

	public static boolean isBlurFlag() {
		return sBlurBitmap != null && !sBlurBitmap.isRecycled();
	}

	public static void recycle() {
		if (sBlurBitmap != null && !sBlurBitmap.isRecycled()) {
			sBlurBitmap.recycle();
		}
		sBlurBitmap = null;
	}
}

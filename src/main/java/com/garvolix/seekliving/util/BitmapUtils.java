/*
 * Both helpers build a Matrix and pass it to Bitmap.createBitmap with filtering on, which draws
 * into a new bitmap and leaves the source as it was.
 */
package com.garvolix.seekliving.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Bitmap helpers for the picture pickers; the source bitmap is left untouched (it may be cached). */
public class BitmapUtils {

    /** Returns the bitmap turned clockwise by angle degrees (the same bitmap when no turn is needed). */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // A multiple of 360, such as 0, 360 or -720, means no turn, so the input itself is
        // returned; a null input is also passed straight back.
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // A 90 or 270 degree turn swaps the sides: a 400x300 bitmap comes back as 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Returns the bitmap scaled to newWidth x newHeight pixels. */
    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect can change: going from 400x200 to 200x200
        // uses 0.5 across and 1.0 down.
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

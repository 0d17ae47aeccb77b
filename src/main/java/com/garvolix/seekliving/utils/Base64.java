package com.garvolix.seekliving.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Base64 text of images for upload.
 */
public class Base64 {

    /** The bitmap as JPEG (quality 100) in Base64 without line breaks; null for no bitmap. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    /** Same as android.util.Base64.encodeToString; flags are android.util.Base64 flags. */
    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}

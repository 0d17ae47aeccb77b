/*
 * Static helpers for bitmaps. compressRotateBitmap decodes a file downsampled by a power of two,
 * scales it to a maximum side and turns it upright from its EXIF tag; addWriterBitmap builds on it
 * to stamp text and overwrite the file, and it and the screenshot saver both write through
 * saveBitmap2file. Intermediate bitmaps are recycled once a replacement exists.
 */
package com.garvolix.seekliving.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bitmap reading, rotating, compressing, watermarking and saving.
 */
public class BitmapUtil {

    /** Longest side used when no size is given. */
    private static final int DEFAULT_MAX_SIDE = 1280;

    /** Saves what the view shows as a picture in the gallery and tells the user. */
    public static void GetandSaveCurrentImage(Activity activity, View view) {
        // A view with zero size cannot back a bitmap, so it is refused here.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            ToastUtil.show(activity, "保存失败");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White fill first, because JPEG has no alpha and transparent areas would not stay
        // transparent.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (saveBitmap2file(bitmap, file, Bitmap.CompressFormat.JPEG, 100)) {
            // The media scan broadcast makes the new file show in the gallery.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtil.show(activity, "已保存到相册");
        } else {
            ToastUtil.show(activity, "保存失败");
        }
        bitmap.recycle();
    }

    /**
     * Draws the place and the current time onto the bottom of a photo and writes it back to the
     * same file (sign-in photos).
     */
    public static void addWriterBitmap(File file, String address) {
        if (file == null || !file.exists()) {
            return;
        }
        Bitmap src = compressRotateBitmap(file.getAbsolutePath());
        if (src == null) {
            return;
        }
        // A mutable ARGB copy is made so the Canvas can draw on it.
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        src.recycle();
        Canvas canvas = new Canvas(out);
        // Text scales with width: a 1280px wide photo gets 1280/28 ≈ 45.7px text; widths under
        // 672px use the 24px floor.
        float textSize = Math.max(24f, out.getWidth() / 28f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        float x = textSize / 2;
        // Baselines count up from the bottom: the address takes the lowest line and the time sits
        // 1.3 text sizes above it, or on the lowest line when there is no address.
        float y = out.getHeight() - textSize / 2;
        if (address != null && address.length() > 0) {
            canvas.drawText(address, x, y, paint);
            y -= textSize * 1.3f;
        }
        canvas.drawText(time, x, y, paint);
        // The rewritten JPEG carries no orientation tag, which is why the pixels were turned
        // upright first.
        saveBitmap2file(out, file, Bitmap.CompressFormat.JPEG, 90);
        out.recycle();
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap compressRotateBitmap(String path) {
        return compressRotateBitmap(path, DEFAULT_MAX_SIDE);
    }

    /** Decodes the picture scaled so its longer side is at most maxSide, upright per its EXIF. */
    public static Bitmap compressRotateBitmap(String path, int maxSide) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This first pass only reads the dimensions, without decoding pixels.
        BitmapFactory.decodeFile(path, opts);
        int longer = Math.max(opts.outWidth, opts.outHeight);
        int sample = 1;
        // Sample doubles while the halved side still reaches maxSide: a 4000px side with maxSide
        // 1280 gives 4000/2 = 2000 ≥ 1280, so sample 2; 4000/4 = 1000 stops the loop.
        while (longer / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Sampling only gets within a factor of two (2000px above), so an exact scale to 1280
        // finishes, keeping the aspect ratio.
        if (side > maxSide) {
            float scale = (float) maxSide / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can hand back the same object, which must not be recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return rotate(bitmap, readPictureDegree(path));
    }

    public static Bitmap getBitmapFormResources(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** Rotation recorded in the picture's EXIF data (0, 90, 180 or 270). */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable EXIF tag counts as no rotation.
            return 0;
        }
    }

    public static Bitmap rotate(Bitmap bitmap, int degree) {
        // Multiples of 360, including 0, return the input unchanged and unrecycled.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    public static boolean saveBitmap2file(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return false;
        }
        // The stream closes whether the write succeeds or fails; a failed open or write returns
        // false.
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Produces rounded-corner bitmaps for Glide. transform center-crops the source to the requested
 * size with TransformationUtils. roundCrop then paints the result through a BitmapShader as a
 * rounded rectangle into a same-sized ARGB_8888 bitmap.
 */
package com.garvolix.seekliving.moguding_3_0.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide圆角处理
 */
public class RoundTransform implements Transformation {
    /**
     * The radius belongs to each instance, set by its constructor.
     */
    private float radius = 0f;

    public RoundTransform(Context context, int dp) {
        // Converts dp to pixels with the system display density, not the given context's; for
        // example, 10dp at density 3.0 gives a 30px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
            int outWidth, int outHeight) {

        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // Reuses a pooled bitmap of the exact size when the pool has one, and allocates a new one
        // otherwise.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(
                new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    public String getId() {
        // Appends the rounded pixel radius, so two instances get different ids only when their
        // radii round differently; for example, 10dp at density 2.75 gives 27.5, which becomes 28.
        return getClass().getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    @NonNull
    @Override
    public Resource transform(@NonNull Context context, @NonNull Resource resource, int outWidth, int outHeight) {
        return null;
    }
}

/*
 * Thin wrappers over xUtils image binding that build a fresh ImageOptions for each call and bind
 * the URL to the view. Avatar variants use head_default as loading and failure drawable, and the
 * others use default_image_bg. Variants add a corner radius, circular crop, a fixed size given in
 * dp, or a downscale after loading.
 */
package com.garvolix.seekliving.utils;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.util.BitmapUtils;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 图片加载工具类
 **/
public class xUtilsImageUtils {
    public static void displayHeader(ImageView imageView, String imgUrl) {
        ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.CENTER_CROP).setFailureDrawableId(R.drawable.head_default).setLoadingDrawableId(R.drawable.head_default).build();
        x.image().bind(imageView, imgUrl, imageOptions);
    }

    public static void display(ImageView imageView, String imgUrl) {
        ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.CENTER_CROP).setFailureDrawableId(R.drawable.default_image_bg).setLoadingDrawableId(R.drawable.default_image_bg).build();
        x.image().bind(imageView, imgUrl, imageOptions);
    }


    public static void displayHeader(ImageView imageView, String imgUrl, int radius) {
        // radius is in dp and is converted to pixels; cropping is on so the radius applies to the
        // cropped image.
        ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).setRadius(DensityUtil.dip2px(radius)).setIgnoreGif(false).setCrop(true).setFailureDrawableId(R.drawable.head_default).setLoadingDrawableId(R.drawable.head_default).build();
        x.image().bind(imageView, imgUrl, imageOptions);
    }

    public static void displayHeader(ImageView imageView, String imgUrl, boolean isCircle) {
        // Passing false leaves a center-cropped image with no circle.
        ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).setCircular(isCircle).setCrop(true).setLoadingDrawableId(R.drawable.head_default).setFailureDrawableId(R.drawable.head_default).build();
        x.image().bind(imageView, imgUrl, imageOptions);
    }

    public static void displayHeader(ImageView imageView, String imgUrl, int width, int height) {
        ImageOptions imageOptions = new ImageOptions.Builder().
                setIgnoreGif(false).
                        setSize(DensityUtil.dip2px(width), DensityUtil.dip2px(height)).
                setImageScaleType(ImageView.ScaleType.CENTER_CROP).
                        setFailureDrawableId(R.drawable.head_default).
                        setLoadingDrawableId(R.drawable.head_default).
                        build();
        x.image().bind(imageView, imgUrl, imageOptions);
    }

    /**
     * scale divides both bitmap sides after loading and must be at least 1; 0 makes onSuccess
     * throw ArithmeticException.
     */
    public static void display2(final ImageView imageView, String imgUrl, final int scale) {
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.drawable.default_image_bg)
                .setLoadingDrawableId(R.drawable.default_image_bg)
                .build();
        x.image().bind(imageView, imgUrl, imageOptions, new Callback.CommonCallback<Drawable>() {

            @Override
            public void onSuccess(Drawable result) {
                // Only a BitmapDrawable is scaled; any other Drawable type is left as bound.
                if (!(result instanceof BitmapDrawable)) {
                    return;
                }
                BitmapDrawable drawable = (BitmapDrawable) result;
                int width = drawable.getBitmap().getWidth();
                int height = drawable.getBitmap().getHeight();
                // With scale 1 the sides are unchanged and the original bitmap is set. With
                // 800×600 and scale 4, BitmapUtils.zoomImage receives 200×150.
                if (width > (width / scale)) {
                    imageView.setImageBitmap(BitmapUtils.zoomImage(drawable.getBitmap(), width / scale, height / scale));
                } else {
                    imageView.setImageBitmap(drawable.getBitmap());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {


            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

}

/*
 * Shows images in ImageViews through Glide. The three picker display methods turn a local path
 * into a file URI, decode it at the given width and height, and show a frame drawable while
 * loading and a failure drawable on error. The loadImage overloads chain down to the four-argument
 * one, which, like loadImageByFile, skips empty input, loads through the application context and
 * can round corners.
 */
package com.garvolix.seekliving.imagepicker.imageloader;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * ================================================
 * 使用Glide加载图像
 * Github地址:https://github.com/bumptech/glide
 * ================================================
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {


        // override decodes to width by height pixels rather than the view's own size, which keeps
        // grid thumbnails small in memory.
        RequestOptions options = RequestOptions
                .placeholderOf(R.drawable.bg_photoframe)
                .error(R.drawable.img_loadfailed)
                .override(width, height);
        Glide.with(activity)//配置上下文
                .load("file://" + path)//设置图片路径
                .apply(options)
                .into(imageView);

    }

    @Override
    public void displayImageCorners(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestOptions options = RequestOptions
                .placeholderOf(R.drawable.bg_photoframe)
                .error(R.drawable.img_loadfailed)
                .override(width, height);
        Glide.with(activity)//配置上下文
                .load("file://" + path)//设置图片路径
                .apply(options)
                .into(imageView);

    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestOptions options = RequestOptions
                .placeholderOf(R.drawable.bg_photoframe)
                .error(R.drawable.img_loadfailed)
                .override(width, height);
        Glide.with(activity)//配置上下文
                .load("file://" + path)//设置图片路径
                .apply(options)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        //这里是清除缓存的方法,根据需要自己实现
    }

    public void loadImage(String requestUrl, ImageView imageView) {
        loadImage(requestUrl, imageView, R.drawable.app_icon);
    }

    public void loadImage(String requestUrl, ImageView imageView, int errRes) {
        // Null or empty URLs are skipped and the ImageView keeps what it already showed; the
        // radius 0 passed on means no rounding.
        if (!TextUtils.isEmpty(requestUrl)) {
            loadImage(requestUrl, imageView, errRes, 0);
        }
    }

    /**
     * 以圆角的形式显示
     */
    public void loadImage(String requestUrl, ImageView imageView, int errRes, int radio) {

        if (!TextUtils.isEmpty(requestUrl)) {

            // A positive radius rounds the corners by that many pixels, e.g. 8 gives
            // RoundedCorners(8); zero or less applies only the error image.
            RequestOptions options = radio > 0
                    ? RequestOptions.bitmapTransform(new RoundedCorners(radio)).error(errRes)
                    : RequestOptions.errorOf(errRes);

            // The application context ties the request to the app rather than to an activity, so
            // it is not cleared when a screen stops.
            Glide.with(MyApp.getContext())
                    .load(requestUrl)
                    .apply(options)
                    .into(imageView);

        }
    }


    /**
     * 以圆角的形式显示
     */
    public void loadImageByFile(File file, ImageView imageView, int errRes, int radio) {
        // A null file is skipped; otherwise the corners are always rounded by radio pixels.
        if (file != null) {
            RequestOptions options = RequestOptions
                    .bitmapTransform(new RoundedCorners(radio))
                    .error(errRes);

            Glide.with(MyApp.getContext())
                    .load(file)
                    .apply(options)
                    .into(imageView);
        }
    }

}

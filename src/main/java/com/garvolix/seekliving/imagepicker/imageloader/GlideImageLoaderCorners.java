/*
 * Displays picker images through Glide and accepts both local paths and web URLs. Each method
 * chooses the load source the same way and differs only in options: a default image for loading
 * and errors, a 70 by 70 center-cropped rounded thumbnail, or full disk caching for previews.
 */
package com.garvolix.seekliving.imagepicker.imageloader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoaderCorners implements ImageLoader {


    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(!path.contains("http://") && !path.contains("https://") ? Uri.fromFile(new File(path)) : path)
                .apply(new RequestOptions().error(R.drawable.ic_default_image))
                .apply(new RequestOptions().placeholder(R.drawable.ic_default_image))
                .into(imageView);
    }

    //圆角
    @Override
    public void displayImageCorners(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(!path.contains("http://") && !path.contains("https://") ? Uri.fromFile(new File(path)) : path)
                .apply(new RequestOptions().error(R.drawable.ic_default_image))
                .apply(new RequestOptions().placeholder(R.drawable.ic_default_image))
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(6))
                        .override(70, 70))
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(activity).load(!path.contains("http://") && !path.contains("https://") ? Uri.fromFile(new File(path)) : path)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}

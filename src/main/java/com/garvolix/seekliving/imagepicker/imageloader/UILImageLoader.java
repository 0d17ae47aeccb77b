/*
 * Displays picker images through Universal Image Loader, reached via ImageLoaderUtil with its
 * picker display options. displayImage and displayImagePreview follow the same steps: they read
 * the picture's rotation degree from the file before loading, then in the completion callback
 * scale and rotate the decoded bitmap themselves and set it on the view.
 */
package com.garvolix.seekliving.imagepicker.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garvolix.seekliving.imagepicker.loader.ImageLoader;
import com.garvolix.seekliving.util.BitmapUtils;
import com.garvolix.seekliving.utils.BitmapUtil;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

/**
 * ================================================
 * 使用UIL加载图片
 * ================================================
 */
public class UILImageLoader implements ImageLoader {


    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The degree is read on the calling thread before the load starts, and the listener
        // captures it for use once the bitmap arrives.
        final int degree = BitmapUtil.readPictureDegree(path);
        final ImageSize targetSize = new ImageSize(width, height);
        ImageLoaderUtil.getInstance().displayImage(activity, "file://" + path, imageView, ImageLoaderUtil.getInstance().getImgPickerOptions(), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                Bitmap bitmap = loadedImage;

                // Only rotated pictures are reworked; with degree 0 the decoded bitmap is shown
                // unchanged.
                if (degree > 0) {
                    // Scales to the requested width while keeping the aspect ratio: width 300 on a
                    // 1200 by 900 bitmap gives ratio 0.25 and a 300 by 225 thumbnail. With width 0
                    // the ratio is 0, the thumbnail step is skipped and the full bitmap is
                    // rotated.
                    float ratio = (float) width / (float) loadedImage.getWidth();
                    int mThumbWidth = (int) ((float) (loadedImage.getWidth()) * ratio);
                    int mThumbHeight = (int) ((float) (loadedImage.getHeight()) * ratio);
                    if (ratio != 0.f) {
                        bitmap = ThumbnailUtils.extractThumbnail(loadedImage, mThumbWidth, mThumbHeight);
                    }

                    // Rotation runs after scaling, so the smaller bitmap is the one rotated.
                    bitmap = BitmapUtils.rotaingImageView(degree, bitmap);
                }

                ((ImageView) view).setImageBitmap(bitmap);

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        final int degree = BitmapUtil.readPictureDegree(path);
        final ImageSize targetSize = new ImageSize(width, height);
        ImageLoaderUtil.getInstance().displayImage(activity, "file://" + path, imageView, ImageLoaderUtil.getInstance().getImgPickerOptions(), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                Bitmap bitmap = loadedImage;

                // Same scaling and rotation as displayImage, e.g. width 300 on a 1200 by 900
                // bitmap yields 300 by 225 before rotating.
                if (degree > 0) {
                    float ratio = (float) width / (float) loadedImage.getWidth();
                    int mThumbWidth = (int) ((float) (loadedImage.getWidth()) * ratio);
                    int mThumbHeight = (int) ((float) (loadedImage.getHeight()) * ratio);
                    if (ratio != 0.f) {
                        bitmap = ThumbnailUtils.extractThumbnail(loadedImage, mThumbWidth, mThumbHeight);
                    }

                    bitmap = BitmapUtils.rotaingImageView(degree, bitmap);
                }

                ((ImageView) view).setImageBitmap(bitmap);

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public void displayImageCorners(Activity activity, String path, ImageView imageView, int width, int height) {

    }

    @Override
    public void clearMemoryCache() {
    }
}

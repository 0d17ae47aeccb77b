package com.garvolix.seekliving.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Loads images into views through Universal-Image-Loader and builds the image-service URLs
 * (upload address + key, optionally with a server-side resize).
 */
public class ImageLoaderUtil {

    private static ImageLoaderUtil instance;

    private DisplayImageOptions options, headerOptions, smallOptions, imgPickerOptions,
            groupHeaderOptions, itemCircleBgOptions, itemBgSmallOptions;

    public static synchronized ImageLoaderUtil getInstance() {
        if (instance == null) {
            instance = new ImageLoaderUtil();
        }
        return instance;
    }

    private ImageLoaderUtil() {
        options = build(R.drawable.default_image_bg);
        headerOptions = build(R.drawable.head_default);
        smallOptions = build(R.drawable.default_image_bg);
        imgPickerOptions = build(R.drawable.ic_default_image);
        groupHeaderOptions = build(R.drawable.icon_team_default);
        itemCircleBgOptions = build(R.drawable.default_circle_bg);
        itemBgSmallOptions = build(R.drawable.default_item_bg_small);
    }

    private static DisplayImageOptions build(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /** Initialises the shared loader once, unless the application already did. */
    public void initImageLoader(Context context) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPoolSize(5)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(100 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    private ImageLoader loader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            initImageLoader(context);
        }
        return ImageLoader.getInstance();
    }

    public DisplayImageOptions getOptions() {
        return options;
    }

    public DisplayImageOptions getHeaderOptions() {
        return headerOptions;
    }

    public DisplayImageOptions getSmallOptions() {
        return smallOptions;
    }

    public DisplayImageOptions getImgPickerOptions() {
        return imgPickerOptions;
    }

    public DisplayImageOptions getGroupHeaderOptions() {
        return groupHeaderOptions;
    }

    public DisplayImageOptions getItemCircleBgOptions() {
        return itemCircleBgOptions;
    }

    public DisplayImageOptions getItemBgSmallOptions() {
        return itemBgSmallOptions;
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        displayImage(context, url, imageView, options, null);
    }

    public void displayImage(Context context, String url, ImageView imageView, DisplayImageOptions opts) {
        displayImage(context, url, imageView, opts, null);
    }

    public void displayImage(Context context, String url, ImageView imageView, DisplayImageOptions opts,
                             ImageLoadingListener listener) {
        loader(context).displayImage(url, imageView, opts == null ? options : opts, listener);
    }

    public void displayHeaderImage(Context context, String url, ImageView imageView) {
        displayImage(context, url, imageView, headerOptions, null);
    }

    /** Head image in the service's "-small" style. */
    public void displaySmallHeadImage(Context context, String url, ImageView imageView) {
        displayImage(context, styled(url, "-small"), imageView, headerOptions, null);
    }

    /** Image in the service's "-medium" style (the same key getCacheImageFile is asked with). */
    public void displayMediumHeadImage(Context context, String url, ImageView imageView) {
        displayImage(context, styled(url, "-medium"), imageView, headerOptions, null);
    }

    public void displayMediumDynamicImage(Context context, String url, ImageView imageView) {
        displayImage(context, styled(url, "-medium"), imageView, options, null);
    }

    private static String styled(String url, String style) {
        return url == null || url.length() == 0 ? url : url + style;
    }

    public void loadImage(Context context, String uri, ImageSize targetSize, ImageLoadingListener listener) {
        loader(context).loadImage(uri, targetSize, options, listener);
    }

    /** Blocking load; call it off the main thread. */
    public Bitmap loadUrl2Bitmap(Context context, String url, DisplayImageOptions opts) {
        return loader(context).loadImageSync(url, opts);
    }

    /** The disk-cache file of an image loaded earlier (may not exist yet). */
    public File getCacheImageFile(String url) {
        return ImageLoader.getInstance().getDiskCache().get(url);
    }

    public void clearMemoryCache() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    public void clearDiskCache() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearDiskCache();
        }
    }

    public byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Full address of an uploaded image: the upload address joined to the key, unless already absolute. */
    public String getQiniuImageSizeUrl(String url) {
        if (url == null || url.length() == 0) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            return url;
        }
        return HttpConstantApi.getInstance().getImageAddress() + url;
    }

    /** Square thumbnail of the given side. */
    public String getQiniuImageSizeUrl(String url, int size) {
        return getQiniuImageSizeUrl(url, size, size);
    }

    /** Address asking the image service for a copy cut to width x height. */
    public String getQiniuImageSizeUrl(String url, int width, int height) {
        String full = getQiniuImageSizeUrl(url);
        if (full.length() == 0 || full.startsWith("file://")) {
            return full;
        }
        return full + (full.contains("?") ? "&" : "?") + "imageView2/1/w/" + width + "/h/" + height;
    }
}

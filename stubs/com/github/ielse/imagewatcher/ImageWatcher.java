// Stand-in for ImageWatcher (com.github.ielse.imagewatcher), which no registry serves: a black full-screen
// ViewPager of pictures loaded through the caller's Loader, with an optional loading view per page; a tap
// closes it, a long press goes to OnPictureLongPressListener.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {
    public static final int STATE_ENTER_DISPLAYING = 3;
    public static final int STATE_EXIT_HIDING = 4;

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri uri, int pos);
    }

    public interface OnStateChangedListener {
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionFlag);

        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionFlag);
    }

    /** Loads the picture at uri and reports through lc. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface LoadingUIProvider {
        View initialView(Context context);

        void start(View loadView);

        void stop(View loadView);
    }

    final ViewPager pager;
    final List<Uri> urls = new ArrayList<>();
    Loader loader;
    LoadingUIProvider loadingUIProvider;
    OnPictureLongPressListener longPressListener;
    int errorImageRes;
    Runnable onTap;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = page(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    void setUrls(List<Uri> list, int position) {
        urls.clear();
        if (list != null) urls.addAll(list);
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(position, false);
    }

    private View page(final int position) {
        Context c = getContext();
        FrameLayout page = new FrameLayout(c);
        final ImageView image = new ImageView(c);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final View loading = loadingUIProvider != null ? loadingUIProvider.initialView(c) : null;
        if (loading != null) page.addView(loading, loading.getLayoutParams() != null ? loading.getLayoutParams() : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTap != null) onTap.run();
            }
        });
        image.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longPressListener != null) longPressListener.onPictureLongPress(image, urls.get(position), position);
                return true;
            }
        });
        if (loader != null) loader.load(c, urls.get(position), new LoadCallback() {
            @Override
            public void onResourceReady(Drawable resource) {
                image.setImageDrawable(resource);
                if (loading != null) loadingUIProvider.stop(loading);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                image.setImageDrawable(placeholder);
                if (loading != null) loadingUIProvider.start(loading);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (errorImageRes != 0) image.setImageResource(errorImageRes);
                else image.setImageDrawable(errorDrawable);
                if (loading != null) loadingUIProvider.stop(loading);
            }
        });
        return page;
    }

    int getCurrentPosition() {
        return pager.getCurrentItem();
    }
}

// Stand-in for ImageWatcher's ImageWatcherHelper (com.github.ielse.imagewatcher), which no registry serves:
// keeps the settings and shows the clicked picture's group full-screen in a Dialog over the activity, with
// the caller's other view on top; the state listeners hear the opening and closing.
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcherHelper {
    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private final List<ImageWatcher.OnStateChangedListener> stateListeners = new ArrayList<>();
    private final List<ViewPager.OnPageChangeListener> pageListeners = new ArrayList<>();
    private ImageWatcher.OnPictureLongPressListener longPressListener;
    private ImageWatcher.LoadingUIProvider loadingUIProvider;
    private int errorImageRes, statusBarHeight;
    private View otherView;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /** Height of a non-translucent status bar; the full-screen dialog covers it, so it is only kept. */
    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
        return this;
    }

    public ImageWatcherHelper setOnPictureLongPressListener(ImageWatcher.OnPictureLongPressListener listener) {
        longPressListener = listener;
        return this;
    }

    public ImageWatcherHelper setOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        stateListeners.clear();
        return addOnStateChangedListener(listener);
    }

    public ImageWatcherHelper addOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        if (listener != null) stateListeners.add(listener);
        return this;
    }

    /** A view laid over the pictures (e.g. a caption or toolbar layer). */
    public ImageWatcherHelper setOtherView(View otherView) {
        this.otherView = otherView;
        return this;
    }

    public ImageWatcherHelper addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (listener != null) pageListeners.add(listener);
        return this;
    }

    public ImageWatcherHelper setLoadingUIProvider(ImageWatcher.LoadingUIProvider provider) {
        loadingUIProvider = provider;
        return this;
    }

    /** Shows urlList starting at the picture whose thumbnail i is in imageGroup. */
    public void show(final ImageView i, SparseArray<ImageView> imageGroup, final List<Uri> urlList) {
        if (urlList == null || urlList.isEmpty()) return;
        int pos = 0;
        if (imageGroup != null) for (int k = 0; k < imageGroup.size(); k++) if (imageGroup.valueAt(k) == i) pos = imageGroup.keyAt(k);
        final int start = Math.max(0, Math.min(pos, urlList.size() - 1));
        final ImageWatcher watcher = new ImageWatcher(activity);
        watcher.loader = loader;
        watcher.loadingUIProvider = loadingUIProvider;
        watcher.longPressListener = longPressListener;
        watcher.errorImageRes = errorImageRes;
        for (ViewPager.OnPageChangeListener l : pageListeners) watcher.pager.addOnPageChangeListener(l);
        watcher.setUrls(urlList, start);
        FrameLayout content = new FrameLayout(activity);
        content.addView(watcher);
        if (otherView != null) {
            if (otherView.getParent() instanceof ViewGroup) ((ViewGroup) otherView.getParent()).removeView(otherView);
            content.addView(otherView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A full-screen Dialog without any transition is used here; the library lays its
        // ImageWatcher over the activity's own views and animates the picture out of the tapped
        // thumbnail, and back into it on closing.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        watcher.onTap = new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        };
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                int p = watcher.getCurrentPosition();
                for (ImageWatcher.OnStateChangedListener l : stateListeners) {
                    l.onStateChangeUpdate(watcher, i, p, urlList.get(p), 0f, ImageWatcher.STATE_EXIT_HIDING);
                    l.onStateChanged(watcher, p, urlList.get(p), ImageWatcher.STATE_EXIT_HIDING);
                }
            }
        });
        dialog.show();
        // Each listener hears the opening once, with progress 1, and the closing once, with
        // progress 0; the library reports the progress step by step while its animations run.
        for (ImageWatcher.OnStateChangedListener l : stateListeners) {
            l.onStateChangeUpdate(watcher, i, start, urlList.get(start), 1f, ImageWatcher.STATE_ENTER_DISPLAYING);
            l.onStateChanged(watcher, start, urlList.get(start), ImageWatcher.STATE_ENTER_DISPLAYING);
        }
        for (ViewPager.OnPageChangeListener l : pageListeners) l.onPageSelected(start);
    }
}

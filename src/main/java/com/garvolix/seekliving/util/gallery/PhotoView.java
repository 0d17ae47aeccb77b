/*
 * Image view whose zoom, drag and tap handling is delegated to a PhotoViewAttacher created in the
 * constructor. Each image setter refits the new photo and resets the zoom through the attacher.
 */
package com.garvolix.seekliving.util.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that can be zoomed (pinch, double tap) and dragged; the gestures are done by a
 * {@link PhotoViewAttacher}.
 */
public class PhotoView extends ImageView {
    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    /**
     * These getters return the attacher's fixed zoom steps, not the current zoom.
     */
    public float getMidScale() {
        return PhotoViewAttacher.MID_SCALE;
    }

    public float getMaxScale() {
        return PhotoViewAttacher.MAX_SCALE;
    }

    public void zoomTo(float scale, float focusX, float focusY) {
        mAttacher.zoomTo(scale, focusX, focusY);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can set an image from the android:src attribute before
        // mAttacher is assigned, hence the null check; in that case the attacher's own constructor
        // fits the image once it is created.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}

/*
 * Zooms and drags an ImageView's drawable by composing two matrices. mBaseMatrix fits the
 * drawable, centred, into the padded view, and mSuppMatrix holds the user's zoom and pan on top of
 * it. Touch events go to a scale detector and a gesture detector, whose callbacks change
 * mSuppMatrix and then call applyMatrix. applyMatrix clamps the photo back into view and hands
 * base followed by supplementary to the view. update rebuilds the base fit and drops the zoom; it
 * runs at construction and on each size change.
 */
package com.garvolix.seekliving.util.gallery;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Adds pinch / double-tap zoom, dragging and photo taps to an ImageView by driving its image
 * matrix: the drawable is first fitted to the view centred, then scaled and moved on top of that.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /** Tap inside the photo; x and y are the tap position as fractions (0..1) of the photo. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    static final float MIN_SCALE = 1.0f;
    static final float MID_SCALE = 1.75f;
    static final float MAX_SCALE = 3.0f;

    private final ImageView mImageView;
    /**
     * mDrawMatrix is scratch space shared by getDisplayRect and applyMatrix, and mValues is
     * scratch space for reading the scale out of mSuppMatrix.
     */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The raw factor is corrected so that the total zoom stays within
                        // MIN_SCALE..MAX_SCALE. At scale 2.8 a factor of 1.2 would reach 3.36, so
                        // the target becomes 3.0 and the applied factor becomes 3.0 / 2.8, about
                        // 1.07.
                        float factor = detector.getScaleFactor();
                        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * factor));
                        factor = target / getScale();
                        mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        applyMatrix();
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                        // While a pinch is running its finger motion is already scaling the photo,
                        // so the pinch only zooms and does not also pan.
                        if (mScaleDetector.isInProgress()) {
                            return false;
                        }
                        // Scroll distances are the previous finger position minus the current one,
                        // so they are negated to make the photo follow the finger.
                        mSuppMatrix.postTranslate(-dx, -dy);
                        applyMatrix();
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        RectF rect = getDisplayRect();
                        // Taps outside the drawn photo, or taps when no listener is set, fall back
                        // to the view's normal click. For example, a photo drawn from x 100 to x
                        // 500 and tapped at x 300 reports x as 0.5.
                        if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                            mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                                    (e.getY() - rect.top) / rect.height());
                            return true;
                        }
                        return mImageView.performClick();
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        float scale = getScale();
                        // Double tap cycles the zoom 1, then 1.75, then 3, then back to 1; a scale
                        // between two steps moves up to the next step.
                        float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
                        zoomTo(target, e.getX(), e.getY());
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        mImageView.performLongClick();
                    }
                });
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /** Current zoom relative to the fitted photo (1 = fitted). */
    public float getScale() {
        // Only MSCALE_X is read because every zoom here scales both axes equally, and translations
        // leave that value unchanged.
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /** Zooms to the given scale (relative to the fitted photo) around the focus point. */
    public void zoomTo(float scale, float focusX, float focusY) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        // setScale replaces the whole supplementary matrix and drops any pan; applyMatrix then
        // re-centres or clamps the result.
        mSuppMatrix.setScale(scale, scale, focusX, focusY);
        applyMatrix();
    }

    /** Fits the current drawable to the view again and drops any zoom. */
    public void update() {
        Drawable d = mImageView.getDrawable();
        int vw = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int vh = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // Without a drawable of known size, or before the view has a size, the base matrix stays
        // identity and the image is drawn unscaled until a layout change calls update again.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // The display rect is computed into the shared mDrawMatrix, so applyMatrix reads it before
        // it rebuilds that matrix for drawing.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mDrawMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the photo on screen (centred when smaller than the view) and shows the matrix. */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int vw = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
            int vh = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
            float dx = 0, dy = 0;
            // Each axis is handled on its own. A photo no wider than the view is centred: with a
            // view 1000 wide and a photo 800 wide at left 50, dx is 100 - 50 = 50, so left becomes
            // 100. A wider photo is pulled back so that no gap shows at either edge.
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            // The correction is folded into mSuppMatrix so that later gestures start from the
            // clamped position.
            mSuppMatrix.postTranslate(dx, dy);
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = v.getParent();
        if (parent != null) {
            // While zoomed, the drag belongs to the photo, not to a pager around it.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE
                    || event.getPointerCount() > 1);
        }
        // The scale detector sees each event first, so its isInProgress state is current when
        // onScroll checks it.
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        return handled;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of size refits the photo; a move without resizing keeps the current zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}

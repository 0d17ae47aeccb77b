/*
 * A FrameLayout that creates nine hidden ImageViews once and reuses them. set shows and loads as
 * many as there are thumbnails, onMeasure makes each a square a third of the inner width, and
 * onLayout places them in two or three columns. Every view's clicks come back to this layout,
 * which forwards them to the Callback.
 */
package com.garvolix.seekliving.moguding_3_0.imagewatcherpicker;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine thumbnails in a grid (three to a row, two when there are four). Tapping one hands the
 * tapped view, all shown thumbnail views by position and the full-size addresses to the Callback,
 * which opens the picture viewer.
 */
public class MessagePicturesLayout extends FrameLayout implements View.OnClickListener {
    private static final int MAX = 9;

    public interface Callback {
        void onThumbPictureClick(ImageView i, SparseArray<ImageView> imageGroupList, List<Uri> urlList);
    }

    private final List<ImageView> imageViews = new ArrayList<>();
    /**
     * Maps grid position to visible view; rebuilt on every set and handed to the Callback as is,
     * so it reflects only the latest call.
     */
    private final SparseArray<ImageView> shown = new SparseArray<>();
    private final int space;
    private List<Uri> thumbList = new ArrayList<>();
    private List<Uri> originList = new ArrayList<>();
    private Callback callback;

    public MessagePicturesLayout(Context context) {
        this(context, null);
    }

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < MAX; i++) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setVisibility(GONE);
            iv.setOnClickListener(this);
            addView(iv);
            imageViews.add(iv);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Shows the thumbnails; originList holds the full-size addresses in the same order. */
    public void set(List<Uri> thumbList, List<Uri> originList) {
        this.thumbList = thumbList == null ? new ArrayList<Uri>() : thumbList;
        // Without full-size addresses the thumbnails double as the originals, so a tap still hands
        // over a list of the same length.
        this.originList = originList == null ? this.thumbList : originList;
        shown.clear();
        for (int i = 0; i < MAX; i++) {
            ImageView iv = imageViews.get(i);
            if (i < this.thumbList.size()) {
                iv.setVisibility(VISIBLE);
                shown.put(i, iv);
                Glide.with(getContext()).load(this.thumbList.get(i)).into(iv);
            } else {
                iv.setVisibility(GONE);
            }
        }
        requestLayout();
    }

    /** As set(thumbList, originList), for a layout that is a row of the given list. */
    public void set(List<Uri> thumbList, List<Uri> originList, RecyclerView list) {
        set(thumbList, originList);
    }

    private int count() {
        return Math.min(MAX, thumbList.size());
    }

    private int columns() {
        // Four pictures form a 2x2 square instead of three plus one; every other count uses three
        // columns.
        return count() == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int n = count();
        // The cell is always a third of the inner width minus two gaps, even with two columns,
        // where the pair spans two thirds of the width. Example: width 300 px, no padding and a 12
        // px gap give (300 - 24) / 3 = 92 px.
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - 2 * space) / 3);
        // Ceiling division: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows, and 4 in 2 columns
        // also give 2.
        int rows = (n + columns() - 1) / columns();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < n; i++) {
            imageViews.get(i).measure(cellSpec, cellSpec);
        }
        // No thumbnails means zero height, so an empty layout takes no space; two rows of 92 px
        // with a 12 px gap give 196 px plus padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * space + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int n = count();
        int cols = columns();
        for (int i = 0; i < n; i++) {
            ImageView iv = imageViews.get(i);
            // Reads the size onMeasure chose, so layout relies on a measure pass having run with
            // the same count.
            int cell = iv.getMeasuredWidth();
            int x = getPaddingLeft() + (i % cols) * (cell + space);
            int y = getPaddingTop() + (i / cols) * (cell + space);
            iv.layout(x, y, x + cell, y + cell);
        }
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onThumbPictureClick((ImageView) v, shown, originList);
        }
    }
}

/*
 * Overlays tag markers on a centre-cropped picture. setTagInfoModels rebuilds all tags from a copy
 * of the given models, making one TagView per model with a fresh TagInfo. tagViews and models stay
 * index-aligned so that onLayout can pair them. After the normal frame layout, onLayout moves each
 * tag so its top-left corner sits at the model's fractional point, clamped inside the view. It
 * then writes the final pixel position back into that tag's TagInfo.
 */
package com.garvolix.label.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garvolix.label.model.TagInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture with its tags on top. Each tag (a TagViewLeft or TagViewRight by its direction) has its
 * top-left corner at its fractional position of the view's size; a tap on a tag reports it to the
 * OnTagClickListener.
 */
public class TagsView extends FrameLayout {

    public interface OnTagClickListener {
        void onTagClick(View view, TagInfo info);
    }

    /**
     * Always child 0. The tags are added after it, so they draw on top of the picture.
     */
    private final ImageView backImageView;
    private final List<TagInfoModel> models = new ArrayList<TagInfoModel>();
    private final List<TagView> tagViews = new ArrayList<TagView>();
    private OnTagClickListener onTagClickListener;

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backImageView = new ImageView(context);
        backImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backImageView.setAdjustViewBounds(true);
        addView(backImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ImageView getBackImageView() {
        return backImageView;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /** Replaces the tags shown on the picture. */
    public void setTagInfoModels(List<TagInfoModel> tagInfoModels) {
        // Removes only earlier tags; the background image stays.
        for (TagView view : tagViews) {
            removeView(view);
        }
        tagViews.clear();
        models.clear();
        // A null list clears all tags. The caller's list is copied, so later edits to it don't
        // move tags until the next call.
        if (tagInfoModels != null) {
            models.addAll(tagInfoModels);
        }
        for (TagInfoModel model : models) {
            TagInfo info = new TagInfo();
            info.bname = model.title;
            // Any direction other than Right, including null, becomes Left.
            info.direct = model.direction == TagInfo.Direction.Right ? TagInfo.Direction.Right : TagInfo.Direction.Left;
            info.type = TagInfo.Type.CustomPoint;
            TagView tag = info.direct == TagInfo.Direction.Right
                    ? new TagViewRight(getContext(), null) : new TagViewLeft(getContext(), null);
            tag.setData(info);
            tag.setTagViewListener(new TagView.TagViewListener() {
                @Override
                public void onTagViewClicked(View view, TagInfo tagInfo) {
                    if (onTagClickListener != null) {
                        // The outer listener is read at tap time, so it may be set before or after
                        // the tags are built.
                        onTagClickListener.onTagClick(view, tagInfo);
                    }
                }
            });
            tagViews.add(tag);
            addView(tag, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Tags need measuring and placing at their fractions, which happens only in the next
        // layout pass.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The frame first places every child, tags at its default spot. The loop then moves each
        // tag using the size measured for it.
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // Bounded by both sizes, so a length mismatch can't index past either list.
        for (int i = 0; i < tagViews.size() && i < models.size(); i++) {
            TagView tag = tagViews.get(i);
            TagInfoModel model = models.get(i);
            int w = tag.getMeasuredWidth();
            int h = tag.getMeasuredHeight();
            // x and y are the tag's top-left corner, as the publish screen measured them.
            int l = Math.max(0, Math.min((int) (model.x * width), width - w));
            // Example: width 1000, x 0.95 and tag width 120 give min(950, 880) = 880, so the tag
            // ends at the right edge. A tag wider than the view is pinned at 0.
            int t = Math.max(0, Math.min((int) (model.y * height), height - h));
            tag.layout(l, t, l + w, t + h);
            TagInfo info = tag.getData();
            info.leftMargin = l;
            info.topMargin = t;
            // Unclamped point. It differs from the margins whenever clamping moved the tag.
            info.proportionX = (int) (model.x * width);
            info.proportionY = (int) (model.y * height);
        }
    }
}

package com.garvolix.seekliving.util.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A tag placed on a photo: a label (textview) next to a pointer icon. Subclasses inflate their
 * layout, fill the fields and pick which icon is the pointer.
 */
public class TagView extends RelativeLayout {
    public TextView textview;
    protected ImageView blackIcon1;
    protected ImageView blackIcon2;
    protected ImageView brandIcon;
    protected ImageView geoIcon;
    /** The icon that marks the tagged point; the other type icons are hidden. */
    protected View viewPointer;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the pointer icon with its two halo dots and hides the other type icons. */
    protected void setVisible() {
        setVisibility(brandIcon, brandIcon == viewPointer);
        setVisibility(geoIcon, geoIcon == viewPointer);
        setVisibility(blackIcon1, viewPointer != null);
        setVisibility(blackIcon2, viewPointer != null);
    }

    private static void setVisibility(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}

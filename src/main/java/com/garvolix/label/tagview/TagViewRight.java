/*
 * Text-first tag. TagsView creates it only for direction Right, so the dot ends the row on the
 * right.
 */
package com.garvolix.label.tagview;

import android.content.Context;
import android.util.AttributeSet;

/** A tag whose text runs to the left of its dot. */
public class TagViewRight extends TagView {

    public TagViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        addParts(false);
    }
}

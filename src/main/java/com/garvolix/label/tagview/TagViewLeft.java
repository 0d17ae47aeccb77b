/*
 * Dot-first tag. TagsView uses it for every direction except Right, so the text sits to the right
 * of the dot.
 */
package com.garvolix.label.tagview;

import android.content.Context;
import android.util.AttributeSet;

/** A tag whose text runs to the right of its dot. */
public class TagViewLeft extends TagView {

    public TagViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        addParts(true);
    }
}

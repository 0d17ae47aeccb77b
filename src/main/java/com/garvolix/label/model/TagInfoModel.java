/*
 * Immutable value that TagsView reads to place one tag. During layout, x and y are multiplied by
 * the view's width and height.
 */
package com.garvolix.label.model;

import com.garvolix.label.tagview.TagInfo;

/**
 * A tag of a published picture: its position as fractions of the picture's height (y) and width
 * (x), its text and the side its text runs to.
 */
public class TagInfoModel {

    public final float y;
    public final float x;
    public final String title;
    public final TagInfo.Direction direction;

    /**
     * Nothing is checked here. A null direction is shown as Left by TagsView.
     */
    public TagInfoModel(float y, float x, String title, TagInfo.Direction direction) {
        this.y = y;
        this.x = x;
        this.title = title;
        this.direction = direction;
    }
}

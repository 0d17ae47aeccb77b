/*
 * Mutable tag record that a TagView holds and hands to click listeners. TagsView fills in its
 * text, direction and type, then rewrites the margins and proportions on every layout pass.
 */
package com.garvolix.label.tagview;

import java.io.Serializable;

/**
 * A tag placed on a picture: its text, which side its text runs to, and where it sits (margins in
 * pixels from the picture's top-left corner; proportionX/Y keep the point the user touched).
 */
public class TagInfo implements Serializable {

    public enum Direction {
        Left, Right
    }

    /** Kind of tag; the publish screens only create free-text tags on a point. */
    public enum Type {
        CustomPoint
    }

    public int bid;
    public String bname;
    /**
     * Starts as Left. TagsView shows any non-Right direction as a TagViewLeft, with the dot first.
     */
    public Direction direct = Direction.Left;
    public Type type;
    public int pic_x;
    public int pic_y;
    public int leftMargin;
    public int topMargin;
    public int proportionX;
    public int proportionY;
}

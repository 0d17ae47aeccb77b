package com.garvolix.seekliving.util.image;

import android.content.Context;
import android.util.AttributeSet;

import com.garvolix.seekliving.views.image.CircleImageView;

/** Round head picture of the 1.x lists; the drawing is CircleImageView's. */
public class CircularImage extends CircleImageView {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

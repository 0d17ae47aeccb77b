/*
 * Sets a height-per-width ratio of 0.5 right after construction, so a view 1080 px wide gets a
 * 1080x540 frame.
 */
package com.garvolix.seekliving.util.crop;

import android.content.Context;
import android.util.AttributeSet;

/** {@link ClipImageView} with a wide frame (twice as wide as high), for background pictures. */
public class ClipImageView2 extends ClipImageView {

	public ClipImageView2(Context context) {
		this(context, null);
	}

	public ClipImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFrameAspect(0.5f);
	}
}

package com.garvolix.seekliving.util.textslider;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** Text view for the time label of a time-limited sale card. */
public class TimeTextView extends AppCompatTextView {

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

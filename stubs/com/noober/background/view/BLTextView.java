// Stand-in for BackgroundLibrary's BLTextView (com.noober.background.view): a TextView that takes its
// background from its bl_* attributes.
package com.noober.background.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.noober.background.BackgroundLibrary;

public class BLTextView extends AppCompatTextView {
    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BackgroundLibrary.applyBackground(this, attrs);
    }
}

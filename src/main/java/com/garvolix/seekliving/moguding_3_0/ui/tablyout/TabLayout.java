package com.garvolix.seekliving.moguding_3_0.ui.tablyout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab strip (home screen position tabs): the design-library TabLayout under the name
 * the layouts and bindings use.
 */
public class TabLayout extends android.support.design.widget.TabLayout {
    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for com.ms.banner's Banner, which no registry serves: a ViewPager-based banner view (the app only
// inflates it and hides it).
package com.ms.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class Banner extends ViewPager {
    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.garvolix.seekliving.utils;

import android.content.res.Resources;

/**
 * Unit conversion against a Resources' display metrics.
 */
public class DisplayUtil {

    public static int dip2px(Resources resources, float dp) {
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}

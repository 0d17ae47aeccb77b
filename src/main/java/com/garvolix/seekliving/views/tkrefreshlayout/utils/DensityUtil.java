/*
 * Scales dp by the display density and adds 0.5 before truncating, so 3 dp at density 1.5 gives 5.
 */
package com.garvolix.seekliving.views.tkrefreshlayout.utils;

import android.content.Context;

/** dp to pixel conversion. */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

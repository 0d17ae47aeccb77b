package com.garvolix.seekliving.moguding_3_0.weight.loading;

import android.view.View;

/**
 * Visibility shorthand.
 */
public class ViewUtil {

    public static void visibleOrGone(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

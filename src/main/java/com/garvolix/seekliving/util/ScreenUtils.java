/*
 * Forwards both measures unchanged to Tools, which gives the util package its own entry points for
 * the screen width and the navigation bar height.
 */
package com.garvolix.seekliving.util;

import android.content.Context;

import com.garvolix.seekliving.utils.Tools;

/**
 * Screen measures.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return Tools.getDisplayWidth(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return Tools.getNavigationBarHeight(context);
    }
}

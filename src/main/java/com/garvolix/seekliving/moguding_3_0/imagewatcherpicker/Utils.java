/*
 * Static helpers for status-bar sizing. One reads the status bar height by reflecting on the
 * platform's internal dimen class. The other writes that height into a view's existing layout
 * params when the insets flag is true.
 */
package com.garvolix.seekliving.moguding_3_0.imagewatcherpicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class Utils {

    /**
     * 将view的高度设置为状态栏高度。
     * */
    public static void fitsSystemWindows(boolean insets, View view) {
        if (insets) {
            // The view must already have layout params, because they are changed in place. If the
            // lookup fails, -1 is written, which is the value of LayoutParams.MATCH_PARENT.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int statusBarHeight = Utils.calcStatusBarHeight(view.getContext());
            lp.height = statusBarHeight;
        }
    }

    /**
     * 获取状态栏高度，失败时返回-1
     * */
    public static int calcStatusBarHeight(Context context){
        int statusBarHeight1 = -1;
        //获取status_bar_height资源的ID
        try {
            //根据资源ID获取响应的尺寸值
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The static field holds a resource ID. It is read as an Object, then parsed through
            // toString into the int that getDimensionPixelSize takes.
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight1 = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight1;
    }
}

/*
 * Static shortcuts that take the app-wide context and main handler from MyApp and use them to
 * inflate layouts, read resources, convert between dp and pixels, schedule or cancel Runnables,
 * and format a millisecond timestamp. Each call fetches resources afresh through getContext, so
 * nothing is cached here.
 */
package com.garvolix.seekliving.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.garvolix.seekliving.MyApp;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  UI相关的工具方法.
 */
public class UIUtils {
    /**
     * 获取应用程序的上下文
     */
    public static Context getContext() {
        return MyApp.getContext();
    }

    /**
     * 获取主线程的handler对象
     */
    public static Handler getHandler() {
        return MyApp.getHandler();
    }

    /**
     * 将布局文件id转换为view对象
     *
     * @param layoutId
     * @return
     */
    public static View inflate(int layoutId) {
        // Inflates with no parent view, so the layout's root gets no layout params from a parent.
        return View.inflate(getContext(), layoutId, null);
    }

    /**
     * 获取resource对象
     *
     * @return
     */
    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 获取string字符串
     *
     * @param stringId
     * @return
     */
    public static String getString(int stringId) {
        return getResources().getString(stringId);
    }

    /**
     * 获取颜色
     *
     * @param colorId
     * @return
     */
    public static int getColor(int colorId) {
        return getResources().getColor(colorId);
    }

    /**
     * 获取drawable对象
     *
     * @param resId
     * @return
     */
    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    /**
     * dip 转化成 px
     *
     * @param dip
     * @return
     */
    public static int dip2px(int dip) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // MAN 160dpi = 160px
        // XHDPI 320dpi = 320px

        // density 设备密度
        // man 1
        // xhdpi 2
        float density = metrics.density;
        // Adding 0.5 before the int cast rounds to the nearest value: 3 dip at density 1.5 is 4.5
        // px, which becomes 5.
        double px = dip * density;
        return (int) (px + 0.5);
    }

    public static int px2dip(int px) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        // The int is divided as a float, so 25 px at density 2 is 12.5 dip, which the added 0.5
        // rounds to 13.
        double dip = px / density;

        return (int) (dip + 0.5);
    }

    /**
     * 获取颜色状态选择器
     *
     * @param colorId
     * @return
     */
    public static ColorStateList getColorStateList(int colorId) {
        return getResources().getColorStateList(colorId);
    }

    /**
     * 获取string-array字符串
     *
     * @param arrayId
     * @return
     */
    public static String[] getStringArray(int arrayId) {

        return getResources().getStringArray(arrayId);
    }

    /**
     * 获取尺寸 dimen
     *
     * @param dimenId
     * @return
     */
    public static int getDimens(int dimenId) {
        return getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * .发送延时任务
     *
     * @param task
     * @param delayMillis
     */
    public static void postDelayed(Runnable task, int delayMillis) {
        // The task runs on the thread of MyApp's handler after delayMillis milliseconds.
        getHandler().postDelayed(task, delayMillis);
    }

    /**
     * .移除任务
     */
    public static void removeCallBack(Runnable task) {
        // Only pending posts of this same Runnable instance are removed.
        getHandler().removeCallbacks(task);
    }

    public static String formatDate(String date) {

        // The date must be epoch milliseconds as a decimal string; null or empty returns "", while
        // non-numeric text makes Long.valueOf throw NumberFormatException to the caller. The
        // result is formatted in the device's default time zone.
        if (!TextUtils.isEmpty(date)) {
            // 转化成毫秒值
            long millisTime = Long.valueOf(date);

            // 改毫秒值 转化成所需要的格式
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // 改成String字符串
            String dateStr = format.format(new Date(millisTime));

            return dateStr;
        }
        return "";
    }
}

/*
 * Holds a static i(String) info-logging entry and a DEBUG flag set to false.
 */
package com.garvolix.seekliving.views.tkrefreshlayout.utils;

public class LogUtil {

    private static final boolean DEBUG = false;

    public static void i(String msg) {
    }
}

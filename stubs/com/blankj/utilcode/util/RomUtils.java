// Stand-in for blankj utilcode's RomUtils: whether the device is a Meizu one.
package com.blankj.utilcode.util;

import android.os.Build;

public final class RomUtils {
    private RomUtils() {
    }

    public static boolean isMeizu() {
        return String.valueOf(Build.MANUFACTURER).toLowerCase().contains("meizu") || String.valueOf(Build.BRAND).toLowerCase().contains("meizu");
    }
}

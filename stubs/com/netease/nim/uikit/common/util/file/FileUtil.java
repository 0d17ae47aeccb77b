// Stand-in for the NetEase NIM UIKit: file helpers.
package com.netease.nim.uikit.common.util.file;

import java.util.Locale;

public class FileUtil {
    /** e.g. 512 -> "512B", 1536 -> "1.50KB", 3145728 -> "3.00MB". */
    public static String formatFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double v = size;
        int u = 0;
        while (v >= 1024 && u < units.length - 1) {
            v /= 1024;
            u++;
        }
        return u == 0 ? size + "B" : String.format(Locale.US, "%.2f%s", v, units[u]);
    }
}

/*
 * Turns byte counts into short strings with a B, KB, MB or GB unit, sums the bytes of a single
 * file or of a whole folder tree for display through that formatter, and reads the system's
 * available-memory figure. All methods are static and keep no state.
 */
package com.garvolix.seekliving.util.file;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * File and memory sizes.
 */
public class FileSizeUtil {

    /**
     * Human-readable size, e.g. "1.50MB". With twoDecimals false the number is rounded to a whole
     * value ("2MB").
     */
    public static String formatFileSize(long size, boolean twoDecimals) {
        // With twoDecimals false the "0" pattern rounds to a whole number, so 1,572,864 bytes
        // gives "2MB"; with true the same value gives "1.50MB". Values under 1024 are printed as
        // plain bytes either way.
        DecimalFormat df = new DecimalFormat(twoDecimals ? "0.00" : "0");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Total size of everything under a folder (or of one file), formatted. */
    public static String getCacheSize(String path) {
        return formatFileSize(path == null ? 0 : sizeOf(new File(path)), true);
    }

    /**
     * Adds up file lengths depth-first. A missing path, or a folder that cannot be listed, makes
     * listFiles return null and counts as 0, so a missing cache folder shows as "0B".
     */
    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    /** Memory still available to apps, in bytes. */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }
}

/*
 * Extension test on a file path or URL.
 */
package com.garvolix.seekliving.browser;

import java.util.Locale;

/**
 * Path checks for the document browser.
 */
public class PathUtil {

    /** True when the path or URL ends (before any query or fragment) in a common image extension. */
    public static boolean simpleIsImage(String path) {
        // Null is never an image.
        if (path == null) {
            return false;
        }
        String p = path;
        // The query is cut before the fragment, so "a.png?x#y" becomes "a.png". A '#' inside the
        // query is already gone by then.
        int cut = p.indexOf('?');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        cut = p.indexOf('#');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        // Locale.US keeps lower-casing stable, so ".JPG" matches in every locale.
        p = p.toLowerCase(Locale.US);
        return p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".gif")
                || p.endsWith(".bmp") || p.endsWith(".webp");
    }
}

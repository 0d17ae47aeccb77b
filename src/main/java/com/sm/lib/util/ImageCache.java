/*
 * Holds decoded thumbnails in one process-wide LRU cache whose size is measured in kilobytes.
 */
package com.sm.lib.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Memory cache of chat image thumbnails, keyed by thumbnail path; it holds up to an eighth of
 * the app's memory and drops the least recently used images first.
 */
public class ImageCache {

    private static final ImageCache INSTANCE = new ImageCache();

    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        // With a 256 MB heap limit this is 262144 KB / 8 = 32768 KB. sizeOf reports each bitmap in
        // the same unit.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // A 100×100 ARGB_8888 bitmap is 40000 bytes and counts as 39 KB; a bitmap under
                // 1024 bytes counts as 0.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    public Bitmap put(String key, Bitmap bitmap) {
        // A null key or bitmap stores nothing and returns null. Otherwise the bitmap previously
        // held under that key is returned.
        return key == null || bitmap == null ? null : cache.put(key, bitmap);
    }
}

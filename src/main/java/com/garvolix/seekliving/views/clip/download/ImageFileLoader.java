/*
 * One shared loader. loadImage tags the ImageView with the path and serves a cached bitmap at
 * once, or else queues a decode on a fixed thread pool. The worker decodes a down-sampled bitmap,
 * stores it in an LruCache sized to an eighth of the heap, and posts it to the main thread. There
 * the tag check drops results for views that now show another path.
 */
package com.garvolix.seekliving.views.clip.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads thumbnails of local picture files into ImageViews on a few worker threads, keeping the
 * decoded thumbnails in a memory cache. With LIFO the newest requests (the rows just scrolled to)
 * are decoded first. An ImageView that was meanwhile given another path is left alone.
 */
public class ImageFileLoader {

    public enum Type {
        FIFO, LIFO
    }

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static ImageFileLoader instance;

    private final ThreadPoolExecutor executor;
    private final LruCache<String, Bitmap> cache;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The first call fixes the thread count and the order; later calls return the same loader. */
    public static synchronized ImageFileLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new ImageFileLoader(threadCount, type);
        }
        return instance;
    }

    private ImageFileLoader(int threadCount, final Type type) {
        LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable runnable) {
                // ThreadPoolExecutor queues work through offer, so this override sets the order:
                // LIFO puts each new task at the head, where idle workers take from next.
                return type == Type.LIFO ? offerFirst(runnable) : offerLast(runnable);
            }
        };
        // Core and maximum are equal, so the pool stays at threadCount threads and extra tasks
        // wait in the deque.
        executor = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, queue);
        // Cache budget in kilobytes: a 256 MB heap gives 262144 / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counted in kilobytes to match the budget.
                return value.getByteCount() / 1024;
            }
        };
    }

    public void loadImage(final String path, final ImageView imageView) {
        // The tag is set first, even for a null path, so an older pending decode for this view no
        // longer matches it.
        imageView.setTag(path);
        Bitmap cached = path == null ? null : cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Cleared so a reused view does not keep its previous picture while it waits.
        imageView.setImageDrawable(null);
        if (path == null) {
            return;
        }
        // A view that is not laid out yet has no width, so a quarter of the screen width stands in
        // for it.
        int width = imageView.getWidth() > 0 ? imageView.getWidth()
                : imageView.getResources().getDisplayMetrics().widthPixels / 4;
        final int size = Math.max(width, 1);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, size);
                if (bitmap == null) {
                    return;
                }
                // Cached even if the view has moved on, so a later request for the same path is
                // served at once.
                cache.put(path, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles while both halved sides stay at least size. For 4000x3000 and size 270 it stops
        // at sample 8 (500x375), because 4000/16=250 is below 270.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Returns null for a file that can't be decoded, and the worker then leaves the view
        // blank.
        return BitmapFactory.decodeFile(path, options);
    }
}

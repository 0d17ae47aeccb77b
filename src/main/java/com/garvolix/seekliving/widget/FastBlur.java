/*
 * doBlur reads all pixels into an array. blurPass then averages rows into a second array, and
 * columns from it back into the first. The result is written back into the bitmap.
 */
package com.garvolix.seekliving.widget;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur of the given radius, run horizontally and then vertically.
 */
public class FastBlur {

    /**
     * @param canReuseInBitmap true to blur sentBitmap itself, false to blur a mutable copy
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // Reusing the input needs a mutable bitmap, since setPixels writes into it.
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blurPass(pix, tmp, w, h, radius, 1, w);
        // The second pass swaps roles: line length is h, there are w lines, step w moves down a
        // column and lineStep 1 moves across columns.
        blurPass(tmp, pix, h, w, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours within radius along one axis. len is the line
     * length, lines the number of lines, step the index step along a line and lineStep between
     * lines.
     */
    private static void blurPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is cut at the edges, so with radius 1 pixel 0 averages two values and
                // inner pixels average three. Radius must be 0 or more, and 0 leaves every pixel
                // unchanged.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}

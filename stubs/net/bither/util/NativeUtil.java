// Stand-in for bither's NativeUtil (net.bither.util), whose native JPEG encoder no registry serves: writes
// the bitmap as a JPEG of the given quality to the named file with Bitmap.compress.
package net.bither.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtil {
    /** optimize (the native Huffman option) has no Bitmap.compress counterpart. */
    public static void compressBitmap(Bitmap bit, int quality, String fileName, boolean optimize) {
        // The output comes from Android's own JPEG encoder rather than bither's libjpeg build, so
        // file size at a given quality can differ.
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            bit.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.e("NativeUtil", "compressBitmap failed: " + fileName, e);
        }
    }
}

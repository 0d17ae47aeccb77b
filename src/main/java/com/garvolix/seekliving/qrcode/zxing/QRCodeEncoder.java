/*
 * Renders text as a square QR code bitmap. ZXing builds a module matrix already scaled to the
 * requested size, which is then copied pixel by pixel into an ARGB_8888 bitmap. Null means empty
 * content, a non-positive size or a failed encode.
 */
package com.garvolix.seekliving.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/** Draws QR codes with ZXing. Slow for large sizes: call it off the main thread. */
public class QRCodeEncoder {

	/** A size x size QR code of content in foregroundColor on white, or null if it cannot be encoded. */
	public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor) {
		if (content == null || content.isEmpty() || size <= 0) return null;
		Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// Level H keeps the code readable with about 30% of it damaged or covered, at the cost of
		// a denser pattern.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		// With no quiet zone, the modules reach the edges of the bitmap.
		hints.put(EncodeHintType.MARGIN, 0);
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					// A set bit is a dark module, and the index y * size + x keeps rows contiguous
					// to match the stride passed to setPixels.
					pixels[y * size + x] = matrix.get(x, y) ? foregroundColor : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
			return bitmap;
		} catch (WriterException | IllegalArgumentException e) {
			return null;
		}
	}
}

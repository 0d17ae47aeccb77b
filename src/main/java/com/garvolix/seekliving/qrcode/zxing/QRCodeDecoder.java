/*
 * Decodes the text of a QR code held in an Android bitmap with ZXing. It tries an adaptive
 * binarizer first and a global histogram binarizer second. Both passes share one luminance source
 * and one set of hints, and null stands for either no bitmap or no code found.
 */
package com.garvolix.seekliving.qrcode.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/** Reads QR codes from pictures with ZXing. Call it off the main thread. */
public class QRCodeDecoder {

	/** The text of the QR code in bitmap, or null if there is none. */
	public static String syncDecodeQRCode(Bitmap bitmap) {
		if (bitmap == null) return null;
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		// One ARGB int per pixel, row after row with a stride equal to the width, which is the
		// layout RGBLuminanceSource expects.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		// Allowing only QR_CODE and asking for TRY_HARDER trades speed for accuracy, and utf-8
		// tells ZXing how to read byte-mode text.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		MultiFormatReader reader = new MultiFormatReader();
		try {
			// HybridBinarizer picks thresholds locally, which copes with uneven lighting; if it
			// fails, the same pixels get a second try.
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
			return result.getText();
		} catch (ReaderException e) {
			try {
				// GlobalHistogramBinarizer uses one threshold for the whole image, which can catch
				// codes the local method misses.
				Result result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
				return result.getText();
			} catch (ReaderException e2) {
				// Both passes failed, so null is returned instead of an exception.
				return null;
			}
		}
	}
}

/*
 * Converts dp sizes to whole pixels using the display metrics of the given context.
 */
package com.garvolix.seekliving.qrcode.core;

import android.content.Context;
import android.util.TypedValue;

/** Helpers for the QR code screens. */
public class BGAQRCodeUtil {

	public static int dp2px(Context context, float dpValue) {
		// The cast truncates, so 10.5dp at density 1.5 is 15.75px and returns 15.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
				context.getResources().getDisplayMetrics());
	}
}

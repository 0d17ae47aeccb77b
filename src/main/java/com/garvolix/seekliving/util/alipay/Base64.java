/*
 * Encodes with Android's Base64 and NO_WRAP, so the result is one line with no newline characters.
 */
package com.garvolix.seekliving.util.alipay;

/**
 * Standard Base64 (RFC 4648 alphabet, with padding, no line breaks).
 */
public final class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}

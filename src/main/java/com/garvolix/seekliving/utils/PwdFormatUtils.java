/*
 * Accepts a password of 6 to 12 word characters (letters, digits, underscore): "abc_123" passes,
 * "abc12" and "abc 123" fail.
 */
package com.garvolix.seekliving.utils;

public class PwdFormatUtils {
    public static boolean isFormatCorrect(String password) {
        String regex = "^\\w{6,12}$";
        return password.matches(regex);
    }
}

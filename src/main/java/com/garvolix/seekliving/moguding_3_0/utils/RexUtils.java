package com.garvolix.seekliving.moguding_3_0.utils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class RexUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern HTTP_URL = Pattern.compile("^(https?://)?([\\w-]+\\.)+[\\w-]+(:\\d+)?(/\\S*)?$",
            Pattern.CASE_INSENSITIVE);
    /** 8-16 letters and digits, with at least one of each. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");
    /** 8-16 printable characters with at least one letter and one digit (symbols allowed). */
    private static final Pattern PASSWORD_V2 = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[\\x21-\\x7E]{8,16}$");

    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    public static boolean isHttpUrl(String s) {
        return s != null && HTTP_URL.matcher(s.trim()).matches();
    }

    public static boolean rexCheckPassword(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }

    public static boolean rexCheckPasswordV2(String s) {
        return s != null && PASSWORD_V2.matcher(s).matches();
    }
}

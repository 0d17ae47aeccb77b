/*
 * Holds the resume's date patterns and formats and re-parses dates with Locale.CHINA. A new
 * SimpleDateFormat is built on every call, and empty input gives an empty string.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date patterns of the resume: FORMAT_3 as stored on the server, FORMAT_1 and FORMAT_14 for display. */
public final class DateUtils {
    /** Year and month in lists, e.g. 2019.06. */
    public static final String FORMAT_1 = "yyyy.MM";
    /** As sent to and kept by the server (year-month first), e.g. 2019-06-01. */
    public static final String FORMAT_3 = "yyyy-MM-dd";
    /** Year and month in edit fields, e.g. 2019-06. */
    public static final String FORMAT_14 = "yyyy-MM";

    private DateUtils() {
    }

    /**
     * A null date gives an empty string.
     */
    public static String getTimeString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Re-writes a date string from one pattern into another; text that does not parse is returned unchanged. */
    public static String stringPattern(String time, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time);
            return getTimeString(date, toPattern);
        } catch (ParseException e) {
            return time;
        }
    }
}

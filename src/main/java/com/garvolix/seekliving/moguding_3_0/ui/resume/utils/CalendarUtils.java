/*
 * Static-only helper with a private constructor; each call returns a new Calendar in the default
 * zone and locale.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.utils;

import java.util.Calendar;

/** Calendar helpers of the resume editors. */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /** A calendar set to now. */
    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }
}

// Stand-in for the Easemob 2.x SDK: chat time labels and day/month spans.
package com.easemob.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** Messages closer than this (ms) share one time label. */
    private static final long INTERVAL = 30 * 1000;

    /** Today "HH:mm", yesterday "昨天 HH:mm", this year "M月d日 HH:mm", else "yyyy年M月d日 HH:mm". */
    public static String getTimestampString(Date date) {
        Calendar now = Calendar.getInstance(), then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) pattern = "yyyy年M月d日 HH:mm";
        else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) pattern = "HH:mm";
        else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) pattern = "昨天 HH:mm";
        else pattern = "M月d日 HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < INTERVAL;
    }

    public static String getTimestampStr() {
        return Long.toString(System.currentTimeMillis());
    }

    /** Seconds as "mm:ss". */
    public static String toTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The whole day (field = DAY_OF_MONTH) or month (field = MONTH) that lies offset days/months from now. */
    private static TimeInfo span(int field, int offset) {
        Calendar c = Calendar.getInstance();
        if (field == Calendar.MONTH) c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(field, offset);
        TimeInfo t = new TimeInfo();
        t.setStartTime(c.getTimeInMillis());
        c.add(field, 1);
        t.setEndTime(c.getTimeInMillis() - 1);
        return t;
    }

    public static TimeInfo getTodayStartAndEndTime() { return span(Calendar.DAY_OF_MONTH, 0); }

    public static TimeInfo getYesterdayStartAndEndTime() { return span(Calendar.DAY_OF_MONTH, -1); }

    public static TimeInfo getBeforeYesterdayStartAndEndTime() { return span(Calendar.DAY_OF_MONTH, -2); }

    public static TimeInfo getCurrentMonthStartAndEndTime() { return span(Calendar.MONTH, 0); }

    public static TimeInfo getLastMonthStartAndEndTime() { return span(Calendar.MONTH, -1); }
}

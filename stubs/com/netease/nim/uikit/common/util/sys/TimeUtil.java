// Stand-in for the NetEase NIM UIKit: time labels for chat lists.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /**
     * Today: "HH:mm"; yesterday: "昨天"; earlier this year: "M月d日"; else "yyyy年M月d日".
     * Without abbreviate the time of day follows the day part, e.g. "昨天 09:05".
     */
    public static String getTimeShowString(long millis, boolean abbreviate) {
        Calendar now = Calendar.getInstance(), then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        if (sameYear && days == 0) return time;
        String day = sameYear && days == 1 ? "昨天"
                : new SimpleDateFormat(sameYear ? "M月d日" : "yyyy年M月d日", Locale.CHINA).format(new Date(millis));
        return abbreviate ? day : day + " " + time;
    }
}

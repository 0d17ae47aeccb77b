/*
 * Static helper that tells from its start and end text whether a job fair is running, upcoming or
 * over.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Job fair list helpers: the state of a fair from its time range.
 */
public class MeetingAdapter {

    /**
     * 1 in progress, 2 not started, 3 ended, measured against now; 0 when a time is missing or not
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static int getState(String startTime, String endTime) {
        if (startTime == null || endTime == null) {
            return 0;
        }
        // A new SimpleDateFormat is made per call rather than shared, since that class is not
        // thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date start = format.parse(startTime);
            Date end = format.parse(endTime);
            Date now = new Date();
            // before and after are strict, so a time exactly at start or end gives 1; e.g. now
            // equal to end is still in progress.
            if (now.before(start)) {
                return 2;
            }
            return now.after(end) ? 3 : 1;
        } catch (ParseException e) {
            return 0;
        }
    }
}

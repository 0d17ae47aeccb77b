/*
 * The pickers' start date is kept in selected, which setSelectDate may change before the dialog is
 * built. onCreateDialog then puts year, month and day NumberPickers in one row. A shared listener
 * keeps the day range matched to the chosen year and month. The confirm button turns the three
 * values into a Calendar, applies the type's rule and passes the formatted string to the listener;
 * cancel passes nothing.
 */
package com.garvolix.seekliving.util.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date picker dialog. The type decides what is picked: "dateMonth" picks a year and month (the
 * result is its first day), "birthDate" a day no later than today, anything else ("date") any day.
 * The result goes to the listener as "yyyy-MM-dd".
 */
@SuppressLint("ValidFragment")
public class SelectTimeDialog extends DialogFragment {

    public interface OnTimeCertainListener {
        void onTimeCertain(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd";

    private final Context context;
    private final OnTimeCertainListener listener;
    private final String type;
    /**
     * Starts as the current moment and is only read in onCreateDialog, so setSelectDate must be
     * called before the dialog is shown.
     */
    private final Calendar selected = Calendar.getInstance();
    private NumberPicker yearPicker, monthPicker, dayPicker;

    public SelectTimeDialog(Context context, OnTimeCertainListener listener, String type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    /** Date the pickers start on ("yyyy-MM-dd"); empty or unreadable keeps today. */
    public void setSelectDate(String date) {
        // Any input shorter than "yyyy-MM" is ignored.
        if (date == null || date.length() < 7) {
            return;
        }
        try {
            // Seven characters are read as a month and get its first day; longer input is cut to
            // ten characters, dropping any time part. Eight or nine characters make substring
            // throw, which the catch turns into keeping today.
            String full = date.length() == 7 ? date + "-01" : date.substring(0, 10);
            // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
            // into the next one instead of failing.
            Date d = new SimpleDateFormat(FORMAT, Locale.CHINA).parse(full);
            if (d != null) {
                selected.setTime(d);
            }
        } catch (Exception ignored) {
            // keep today
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The stored context is used only when the fragment is not attached to an activity.
        Context ctx = getActivity() != null ? getActivity() : context;
        Calendar today = Calendar.getInstance();
        boolean monthOnly = "dateMonth".equals(type);
        final boolean notAfterToday = "birthDate".equals(type);
        LinearLayout row = new LinearLayout(ctx);
        row.setGravity(Gravity.CENTER);
        // Years run from 1900 to this year for birth dates, and to 50 years ahead otherwise.
        yearPicker = picker(ctx, row, 1900, today.get(Calendar.YEAR) + (notAfterToday ? 0 : 50),
                selected.get(Calendar.YEAR), "年");
        monthPicker = picker(ctx, row, 1, 12, selected.get(Calendar.MONTH) + 1, "月");
        dayPicker = picker(ctx, row, 1, 31, selected.get(Calendar.DAY_OF_MONTH), "日");
        // The day picker is only hidden, not removed, because fixDays still sets its range.
        if (monthOnly) {
            dayPicker.setVisibility(android.view.View.GONE);
        }
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                // Each month gets its real length, leap-year February included. NumberPicker
                // lowers a value above the new maximum, so day 31 becomes 30 when April is picked.
                dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        yearPicker.setOnValueChangedListener(fixDays);
        monthPicker.setOnValueChangedListener(fixDays);
        // Runs once so the starting month already has the right day count; the picker argument is
        // not used, so passing null works.
        fixDays.onValueChange(null, 0, 0);
        final boolean firstDay = monthOnly;
        return new AlertDialog.Builder(ctx)
                .setTitle(monthOnly ? "选择月份" : "选择日期")
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar c = Calendar.getInstance();
                        // clear() zeroes the time fields, so a day picked as today is midnight and
                        // is not after now.
                        c.clear();
                        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, firstDay ? 1 : dayPicker.getValue());
                        // The year cap still allows later months of this year, so any day after
                        // now is replaced by now.
                        if (notAfterToday && c.after(Calendar.getInstance())) {
                            c = Calendar.getInstance();
                        }
                        if (listener != null) {
                            // The fixed locale keeps the numeric output the same whatever the
                            // device language.
                            listener.onTimeCertain(new SimpleDateFormat(FORMAT, Locale.CHINA).format(c.getTime()));
                        }
                    }
                })
                .create();
    }

    private static NumberPicker picker(Context ctx, LinearLayout row, int min, int max, int value, final String unit) {
        NumberPicker p = new NumberPicker(ctx);
        p.setMinValue(min);
        p.setMaxValue(max);
        // Clamps the start value into range, e.g. a year before 1900 shows as 1900.
        p.setValue(Math.max(min, Math.min(max, value)));
        // Stops scrolling from wrapping from the last value round to the first.
        p.setWrapSelectorWheel(false);
        p.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int v) {
                // The unit is added for display only; getValue still returns the plain number.
                return v + unit;
            }
        });
        row.addView(p);
        return p;
    }
}

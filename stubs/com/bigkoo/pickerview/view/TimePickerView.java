// Stand-in for Android-PickerView 4.1.x's TimePickerView: year/month/day/hour/minute/second wheels (shown per
// the type flags, each with its label) kept inside the range; the picked date goes to OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] w = new NumberPicker[6];
    private final Calendar start, end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : Calendar.getInstance();
        if (options.startDate == null) start.set(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : Calendar.getInstance();
        if (options.endDate == null) end.set(2100, 11, 31, 23, 59, 59);
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setDate(read());
            }
        };
        for (int i = 0; i < 6; i++) {
            w[i] = addWheel();
            w[i].setVisibility(options.type.length > i && options.type[i] ? View.VISIBLE : View.GONE);
            final String label = options.labels[i] == null ? "" : options.labels[i];
            w[i].setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
            w[i].setOnValueChangedListener(change);
        }
        setDate(options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance());
    }

    private Calendar read() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(w[0].getValue(), w[1].getValue() - 1, 1, w[3].getValue(), w[4].getValue(), w[5].getValue());
        c.set(Calendar.DAY_OF_MONTH, Math.min(w[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    /** Puts the date, kept inside the range, on the wheels. */
    private void setDate(Calendar c) {
        if (c.before(start)) c = (Calendar) start.clone();
        if (c.after(end)) c = (Calendar) end.clone();
        // In this stub only the year wheel follows the start and end dates; the other wheels keep
        // their full ranges, and setDate pulls a pick that falls outside back in. The library also
        // narrows the month, day and smaller wheels at the edges of the range.
        int[] min = {start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] max = {end.get(Calendar.YEAR), 12, c.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            w[i].setMinValue(min[i]);
            w[i].setMaxValue(max[i]);
            w[i].setValue(c.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            w[i].setWrapSelectorWheel(options.cyclic);
        }
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(read().getTime(), root);
    }
}

/*
 * Shows a 12-hour TimePickerDialog seeded by setTime and passes the confirmed hour and minute to
 * the registered OnSelectListener.
 */
package com.garvolix.seekliving.ui.setting.signRemind;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    OnSelectListener mOnTimeSetListener;
    private int hour;
    private int minute;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TimePickerDialog(getActivity(), this, hour, minute, false);
    }

    /**
     * A zero hour or zero minute is replaced by the current clock value. For example, setTime(0,
     * 30) called at 14:05 opens the dialog at 14:30.
     */
    public void setTime(int hour, int minute) {
        Calendar localCalendar = Calendar.getInstance();
        if (hour == 0)
            hour = localCalendar.get(Calendar.HOUR_OF_DAY);
        if (minute == 0)
            minute = localCalendar.get(Calendar.MINUTE);
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The listener is called without a null check, so setOnSelectListener has to be called
        // before the user confirms a time.
        mOnTimeSetListener.getValue(hourOfDay, minute);
    }

    public void setOnSelectListener(OnSelectListener l) {
        mOnTimeSetListener = l;
    }

    public interface OnSelectListener {
        void getValue(int hourOfDay, int minute);
    }
}

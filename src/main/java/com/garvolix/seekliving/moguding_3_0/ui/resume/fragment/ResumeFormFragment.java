/*
 * Base of the resume form pages: it provides the input helpers they share. Each helper first
 * writes the chosen value into the given row and then passes it to a one-method callback, so
 * subclasses only store it. The presenter is null and lazyLoad and stopLoad do nothing, so
 * subclasses do their work in initData.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.fragment;

import android.app.DatePickerDialog;

import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.weight.CommonItemView;
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.BottomPopupWindow;
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.EditDialog;

import java.util.Calendar;

/** Shared input helpers of the resume form pages: a text box, a choice sheet and a date picker. */
abstract class ResumeFormFragment extends BaseXFragment {

    interface OnText {
        void onText(String text);
    }

    interface OnChoice {
        void onChoice(int index);
    }

    interface OnDate {
        void onDate(Calendar date);
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void stopLoad() {
    }

    /** Asks for a text for the row (pre-filled with its value) and shows what was typed. */
    void input(final CommonItemView row, final OnText onText) {
        // The title and hint come from the row's own title, so one helper serves any text row.
        final EditDialog dialog = new EditDialog(myActivity).builder();
        dialog.setTitle(row.getTitle());
        dialog.setHint("请输入" + row.getTitle());
        dialog.setNegativeButton("取消", null);
        // The dialog is dismissed before the row and callback are updated; cancelling calls
        // neither.
        dialog.setPositiveButton("确定", v -> {
            dialog.dismiss();
            row.setValue(dialog.getMsg());
            onText.onText(dialog.getMsg());
        });
        dialog.show();
    }

    /** Offers the options; the picked one is shown in the row and its index reported. */
    void choose(final CommonItemView row, final String[] options, final OnChoice onChoice) {
        BottomPopupWindow sheet = new BottomPopupWindow(myActivity).builder().setCanceled(true);
        for (int i = 0; i < options.length; i++) {
            // Each item keeps its own copy of the index, so a tap reports the position of that
            // option.
            final int index = i;
            // The colour is opaque dark grey in ARGB form.
            sheet.addSheetItem(options[i], 0xFF333333, which -> {
                row.setValue(options[index]);
                onChoice.onChoice(index);
            });
        }
        sheet.show();
    }

    void pickDate(final OnDate onDate) {
        // Opens on today, and today is also the upper limit, so future dates cannot be picked.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(myActivity, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // Hours, minutes and seconds are cleared; the month is Calendar's zero-based value,
            // passed on unchanged.
            picked.set(year, month, day, 0, 0, 0);
            onDate.onDate(picked);
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(now.getTimeInMillis());
        dialog.show();
    }

    /**
     * Returns the first exact match, or -1 when none matches or value is null; the entries of
     * values must not be null.
     */
    static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}

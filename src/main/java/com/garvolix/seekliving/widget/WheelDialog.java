/*
 * Builds its whole layout in code: a hidden title, three NumberPickers and two buttons. setPicked
 * sets wide ranges, sets the values and then calls updateRanges, which narrows month and day to
 * fit the picked year and month. Year and month changes rerun updateRanges. getPicked formats the
 * values when the OK button is tapped.
 */
package com.garvolix.seekliving.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker with year / month / day wheels. "确定" gives the picked date to the
 * {@link OnTimeListener} as "yyyy-MM-dd", or "yyyy-MM" when the day wheel is hidden. Unless
 * {@link #setSelectDate(boolean)} allows any date, dates after today (e.g. for a birthday) cannot
 * be picked.
 */
public class WheelDialog extends Dialog {

	public interface OnTimeListener {
		void onTime(String time);
	}

	private final TextView mTitle;
	private final NumberPicker mYear, mMonth, mDay;
	/**
	 * False by default, so the wheels stop at today until setSelectDate(true) is called.
	 */
	private boolean mSelectDate;
	private OnTimeListener mListener;

	public WheelDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		mTitle = new TextView(context);
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setTextSize(17);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		mTitle.setPadding(pad, pad, pad, pad);
		mTitle.setVisibility(View.GONE);
		root.addView(mTitle);
		LinearLayout wheels = new LinearLayout(context);
		wheels.setGravity(Gravity.CENTER);
		mYear = addWheel(wheels, "年");
		mMonth = addWheel(wheels, "月");
		mDay = addWheel(wheels, "日");
		root.addView(wheels);
		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText("取消");
		Button ok = new Button(context);
		ok.setText("确定");
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(buttons);
		setContentView(root);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// Dismisses first, then hands the picked string to the listener if one is set.
				if (mListener != null) mListener.onTime(getPicked());
			}
		});
		// Only year and month change the valid ranges; a day change needs no update.
		NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateRanges();
			}
		};
		mYear.setOnValueChangedListener(onChange);
		mMonth.setOnValueChangedListener(onChange);
		// Starts on today. NumberPicker does not call the change listener for setValue, so
		// setPicked updates the ranges itself.
		setPicked(Calendar.getInstance());
	}

	private NumberPicker addWheel(LinearLayout parent, final String unit) {
		NumberPicker picker = new NumberPicker(getContext());
		// Blocks focus on the picker's inner text field, so the wheel scrolls without opening a
		// keyboard.
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		picker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				// Shows each value with its unit, for example 2024 as 2024年.
				return value + unit;
			}
		});
		parent.addView(picker);
		return picker;
	}

	/** True allows any date, later than today too. */
	public void setSelectDate(boolean selectDate) {
		mSelectDate = selectDate;
		updateRanges();
	}

	public void setShowDay(boolean showDay) {
		mDay.setVisibility(showDay ? View.VISIBLE : View.GONE);
	}

	/** Starts the wheels on this date ("yyyy-MM-dd" or "yyyy-MM"); empty or unreadable means today. */
	public void setTime(String time) {
		Calendar c = Calendar.getInstance();
		// Seven to nine characters are read as yyyy-MM on the first seven; ten or more are read as
		// yyyy-MM-dd on the first ten, so "2024-05-17 10:00" becomes 17 May 2024. Parsing is
		// lenient, so 2024-13 rolls into January 2025.
		if (time != null && time.trim().length() >= 7) {
			String t = time.trim();
			try {
				c.setTime(new SimpleDateFormat(t.length() >= 10 ? "yyyy-MM-dd" : "yyyy-MM", Locale.CHINA)
						.parse(t.length() >= 10 ? t.substring(0, 10) : t.substring(0, 7)));
			} catch (Exception e) {
				c = Calendar.getInstance();
			}
		}
		setPicked(c);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle.setText(title);
		mTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void setOnTimeListener(OnTimeListener listener) {
		mListener = listener;
	}

	private void setPicked(Calendar c) {
		// The widest ranges go first, so setValue is not held to limits left over from an earlier
		// pick.
		mYear.setMinValue(1900);
		mMonth.setMinValue(1);
		mDay.setMinValue(1);
		mYear.setMaxValue(maxYear());
		mMonth.setMaxValue(12);
		mDay.setMaxValue(31);
		// Values are clamped first: a wrapping wheel would otherwise wrap an out-of-range value.
		mYear.setValue(Math.max(1900, Math.min(maxYear(), c.get(Calendar.YEAR))));
		mMonth.setValue(c.get(Calendar.MONTH) + 1);
		mDay.setValue(c.get(Calendar.DAY_OF_MONTH));
		updateRanges();
	}

	private int maxYear() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Fifty years ahead when any date is allowed, otherwise the current year.
		return mSelectDate ? year + 50 : year;
	}

	/** Fits the month and day wheels to the picked year and month, and to today when capped. */
	private void updateRanges() {
		Calendar today = Calendar.getInstance();
		mYear.setMaxValue(maxYear());
		// Month and day are capped only within today's year, and only while capping is on.
		// NumberPicker moves a value that is above a new maximum down to it.
		boolean thisYear = !mSelectDate && mYear.getValue() == today.get(Calendar.YEAR);
		mMonth.setMaxValue(thisYear ? today.get(Calendar.MONTH) + 1 : 12);
		Calendar c = Calendar.getInstance();
		c.clear();
		// Day 1 of the picked month with all other fields cleared, so getActualMaximum gives that
		// month's length: 29 for February 2024, 28 for February 2023.
		c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
		boolean thisMonth = thisYear && mMonth.getValue() == today.get(Calendar.MONTH) + 1;
		// Example, with today 2024-05-17: switching the year of 2023-12-31 to 2024 caps month at 5
		// and day at 17, so the values become 2024-05-17.
		mDay.setMaxValue(thisMonth ? today.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	private String getPicked() {
		if (mDay.getVisibility() != View.VISIBLE) {
			// A hidden day wheel gives yyyy-MM. Fixed widths pad with zeros, for example 2024-05.
			return String.format(Locale.CHINA, "%04d-%02d", mYear.getValue(), mMonth.getValue());
		}
		return String.format(Locale.CHINA, "%04d-%02d-%02d", mYear.getValue(), mMonth.getValue(), mDay.getValue());
	}
}

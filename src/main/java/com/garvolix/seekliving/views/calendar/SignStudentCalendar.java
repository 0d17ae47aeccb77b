/*
 * Keeps a map from date string to drawable resource and applies it when SignCalendar styles each
 * day cell through setMarker. Setting or clearing entries redraws the current year and month with
 * showCalendar, which calls setMarker again for every cell. Cells with no entry get
 * R.color.app_white_color, so a background set earlier does not stay once its entry is gone.
 */
package com.garvolix.seekliving.views.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garvolix.seekliving.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sign calendar that can also give whole day cells a background drawable (the "parent" of the
 * day number), e.g. to join consecutive free-sign days into one band.
 */
public class SignStudentCalendar extends SignCalendar {
	/**
	 * Keys are compared with getDate(row, col), so dates must use that method's string form. A
	 * repeated date keeps the last resource given.
	 */
	private Map<String, Integer> mParentBgMap;

	public SignStudentCalendar(Context context) {
		super(context);
		mParentBgMap = new HashMap<>();
	}

	public SignStudentCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mParentBgMap = new HashMap<>();
	}

	/** Gives each date in dates the drawable resource at the same index of resIds. */
	public void setCalendarDaysParentBgColors(List<String> dates, List<Integer> resIds) {
		// Extra elements in the longer list are ignored. Entries from earlier calls stay unless
		// they are overwritten or cleared.
		for (int i = 0; i < dates.size() && i < resIds.size(); i++) {
			mParentBgMap.put(dates.get(i), resIds.get(i));
		}
		redraw();
	}

	public void removeAllParentBgColor() {
		mParentBgMap.clear();
		redraw();
	}

	private void redraw() {
		// Redraws the month already shown, so the new backgrounds appear without changing the
		// page.
		showCalendar(getCalendarYear(), getCalendarMonth());
	}

	@Override
	protected void setMarker(RelativeLayout dayView, int row, int col) {
		super.setMarker(dayView, row, col);
		// Called from the super constructor too, before the map exists.
		if (mParentBgMap == null) return;
		Integer res = mParentBgMap.get(getDate(row, col));
		dayView.setBackgroundResource(res != null ? res : R.color.app_white_color);
	}
}

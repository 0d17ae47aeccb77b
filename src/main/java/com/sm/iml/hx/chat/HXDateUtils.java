/*
 * Adapts the IDateUtils interface onto the SDK's static DateUtils helpers. Formatting calls pass
 * straight through. Each day or month range the SDK returns is wrapped in an HXTimeInfo, so
 * callers only see ITimeInfo. The class holds no state, so any instance gives the same results.
 */
package com.sm.iml.hx.chat;

import com.easemob.util.DateUtils;
import com.sm.lib.util.IDateUtils;
import com.sm.lib.util.ITimeInfo;

import java.util.Date;

public class HXDateUtils implements IDateUtils {

	public HXDateUtils() {
	}

	public String getTimestampString(Date date) {
		return DateUtils.getTimestampString(date);
	}

	public String getTimestampStr() {
		return DateUtils.getTimestampStr();
	}

	@Override
	public ITimeInfo getBeforeYesterdayStartAndEndTime() {
		// Each call builds a new HXTimeInfo around the SDK's result, and no range is kept between
		// calls.
		return new HXTimeInfo(DateUtils.getBeforeYesterdayStartAndEndTime());
	}

	@Override
	public ITimeInfo getCurrentMonthStartAndEndTime() {
		return new HXTimeInfo(DateUtils.getCurrentMonthStartAndEndTime());
	}

	@Override
	public ITimeInfo getLastMonthStartAndEndTime() {
		return new HXTimeInfo(DateUtils.getLastMonthStartAndEndTime());
	}

	@Override
	public ITimeInfo getTodayStartAndEndTime() {
		return new HXTimeInfo(DateUtils.getTodayStartAndEndTime());
	}

	@Override
	public ITimeInfo getYesterdayStartAndEndTime() {
		return new HXTimeInfo(DateUtils.getYesterdayStartAndEndTime());
	}

	@Override
	public String toTime(int time) {
		return DateUtils.toTime(time);
	}
}

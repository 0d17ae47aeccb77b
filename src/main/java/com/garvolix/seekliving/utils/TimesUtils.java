/*
 * Static helpers that parse and format dates with SimpleDateFormat patterns, measure the time
 * between timestamps or date strings, turn a time into labels such as 今天/昨天, compute week numbers
 * and a zodiac sign, and filter repeated clicks. Most parsers return the current time when parsing
 * fails, and most formatters return an empty string on error, so callers usually get a value
 * instead of an exception. Several calculations first turn strings into Dates through getDate or
 * getDateTime and then read Calendar fields. Click filtering keeps state: one static last-click
 * time shared by every caller, and per-instance tag and time fields used by checkDoubleClick.
 */
package com.garvolix.seekliving.utils;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.garvolix.seekliving.moguding_3_0.network3.entity.WeeksEntity;

import java.io.PrintStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.TimeZone;

/**
 * Each method builds its own SimpleDateFormat, so no formatter object is shared between calls.
 * Formatting uses the default locale and time zone, except in getDateLongZone.
 */
@SuppressLint("SimpleDateFormat")
public class TimesUtils {
	/**
	 * Wall-clock time of the last click that isFastDoubleClick accepted. It is static, so one
	 * window is shared across all callers, and it starts at 0 so the first call always passes.
	 */
	private static long lastClickTime;
	/**
	 * Uptime in milliseconds at the most recent checkDoubleClick call, so changes to the wall
	 * clock do not affect the comparison.
	 */
	private long mClickTime;
	/**
	 * Component class name or action of the last intent checked. A repeat inside 500 ms is blocked
	 * only when this tag matches.
	 */
	private String mActivityJumpTag;


    /**
     * 距指定时间是否已超过6小时
     * @param time 时间戳
     * @return true: 已超过6小时
     */
    public static boolean diff6Hour(Long time) {
        // Integer division truncates, so h is above 0 only after six full hours (21,600,000 ms).
        // At 5h59m h is 0 and the result is false. A time in the future also gives false.
        int h = (int) ((System.currentTimeMillis() - time) / (1000 * 60 * 60*6));
        return h > 0;
    }

	public static int diffCurrentTimeHour(Long time){
		// Whole hours elapsed, truncated toward zero: 90 minutes ago gives 1, and a future time
		// gives zero or a negative count.
		int hour = (int) ((System.currentTimeMillis() - time) / (1000 * 60 * 60));

		return hour;
	}

	/**
	 * 计算时间差
	 * @param startTime 格式：yyyy-MM-dd HH:mm:ss，早一点的时间
	 * @param endTime	格式：yyyy-MM-dd HH:mm:ss，晚一点的时间
     * @return			返回时间差，依次为：天，时，分，秒
     */
	public static long[] getDistanceTimes(String startTime, String endTime) {
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		// If either string fails to parse, all four fields stay 0 and the caller gets {0,0,0,0}
		// rather than an exception.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate;
		Date endDate;

		try {
			startDate = df.parse(startTime);
			endDate = df.parse(endTime);
			long start = startDate.getTime();
			long end = endDate.getTime();
			long diff;
			// The absolute difference is used, so swapping the arguments does not change the
			// result.
			if(start < end) {
				diff = end - start;
			} else {
				diff = start - end;
			}
			// Each smaller unit subtracts the larger units already counted. A diff of 90,061,000
			// ms gives day 1, hour 25 − 24 = 1, min 1501 − 1440 − 60 = 1, and sec 1.
			day = diff / (24 * 60 * 60 * 1000);
			hour = (diff / (60 * 60 * 1000) - day * 24);
			min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
			sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return new long[] {day, hour, min,sec};
	}

	/**
	 *
	 * @param date1 格式：yyyy-MM-dd HH:mm:ss
	 * @param date2 格式：yyyy-MM-dd HH:mm:ss
	 * @param isEqual 是否允许相等
	 * @return true: date1 < date2（isEqual 时 date1 <= date2）
	 */
	public static boolean getTimes(String date1, String date2,boolean isEqual){

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate;
		Date endDate;
		try {
			startDate = df.parse(date1);
			endDate = df.parse(date2);
			long start = startDate.getTime();
			long end = endDate.getTime();
			// isEqual picks between <= and <, so two equal times return true only when isEqual is
			// set.
			if (isEqual){
				if(start>end){
					return false;
				}
				return true;
			}else {
				if(start>=end){
					return false;
				}
				return true;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Reached only when a string fails to parse, so malformed input counts as not earlier.
		return false;
	}

	/**
	 * 时间转换
	 * @param time 时间戳
     * @return XX天前(时/分钟/一分钟)
     */
	public static String getDataBefore(String time) {
		// time must hold epoch milliseconds as digits. Long.parseLong throws NumberFormatException
		// for anything else, and nothing here catches it.
		long a = System.currentTimeMillis() - Long.parseLong(time);
		long day = a / (24 * 60 * 60 * 1000);
		long hour = (a / (60 * 60 * 1000) - day * 24);
		long min = ((a / (60 * 1000)) - day * 24 * 60 - hour * 60);
		long s = (a / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
		StringBuffer sb = new StringBuffer();
		// Only the largest nonzero unit is shown. Two days and 5 hours gives 2天前, 3 hours 40
		// minutes gives 3小时前, and anything under a minute rounds up to 1分钟前.
		if (day != 0)
			sb.append(day + "天");
		else {
			if (day == 0 && hour != 0)
				sb.append(hour + "小时");
			else if (day == 0 && hour == 0 && min != 0)
				sb.append(min + "分钟");
			else
				sb.append("1分钟");
		}
		sb.append("前");
		// Prints the full breakdown to standard output on every call.
		System.out.println(day + "天" + hour + "小时" + min + "分" + s + "秒");
		return sb.toString();
	}

	/**
	 * 时间转换
	 * @param sdate 时间字符串（yyyy-MM-dd HH:mm:ss）
     * @return 今天、昨天、日期
     */
	public static String getDateCompareCurrentDate(String sdate) {
		// Compares calendar year and day-of-year in the default time zone. So 23:59 yesterday and
		// 00:01 today count as one day apart even though only two minutes passed.
		String strShowTiem = "";

		try {
			Calendar curCalendar = Calendar.getInstance();
			Date curDate = new Date(System.currentTimeMillis());
			curCalendar.setTime(curDate);
			int currentYear = curCalendar.get(curCalendar.YEAR);// 当前年
			int currentDay = curCalendar.get(curCalendar.DAY_OF_YEAR);// 今天

			Calendar inCalendar = Calendar.getInstance();
			inCalendar.setTime(getDateTime(sdate));
			int inYear = inCalendar.get(inCalendar.YEAR);
			int inDay = inCalendar.get(inCalendar.DAY_OF_YEAR);

			if (currentYear == inYear) {
				// A difference of 1 means yesterday and 0 means today. Any other day in the same
				// year, including future ones, shows month and day. Dec 31 viewed on Jan 1 falls
				// in different years, so it takes the full-year form.
				if (currentDay - inDay == 1) {
					strShowTiem = "昨天 " + getDateStr(getDateTime(sdate),"HH:mm");
				} else if (currentDay - inDay == 0) {
					strShowTiem = "今天 " + getDateStr(getDateTime(sdate),"HH:mm");
				} else {
					strShowTiem = getDateStr(getDateTime(sdate),"MM月dd日 HH:mm");
				}
			} else
				strShowTiem = getDateStr(getDateTime(sdate),"yyyy年MM月dd日 HH:mm");

		} catch (Exception e) {
			e.printStackTrace();
			// The fallback formats with the full year. getDateTime returns the current time for
			// input it cannot parse, so such input shows the present moment.
			strShowTiem = getDateStr(getDateTime(sdate),"yyyy年MM月dd日 HH:mm");
		}
		return strShowTiem;
	}

	/**
	 *时间转换
	 * @param sdate 时间字符串（yyyy-MM-dd HH:mm:ss）
     * @return 今天、昨天、日期（有秒）
     */
	public static String getDateCompareCurrentDateSecond(String sdate) {
		String strShowTiem = "";

		try {
			Calendar curCalendar = Calendar.getInstance();
			Date curDate = new Date(System.currentTimeMillis());
			curCalendar.setTime(curDate);
			int currentYear = curCalendar.get(curCalendar.YEAR);// 当前年
			int currentDay = curCalendar.get(curCalendar.DAY_OF_YEAR);// 今天

			Calendar inCalendar = Calendar.getInstance();
			inCalendar.setTime(getDateTime(sdate));
			int inYear = inCalendar.get(inCalendar.YEAR);
			int inDay = inCalendar.get(inCalendar.DAY_OF_YEAR);

			// Same day rules as getDateCompareCurrentDate, with seconds added to each pattern.
			if (currentYear == inYear) {
				if (currentDay - inDay == 1) {
					strShowTiem = "昨天 " + getDateStr(getDateTime(sdate),"HH:mm:ss");
				} else if (currentDay - inDay == 0) {
					strShowTiem = "今天 " + getDateStr(getDateTime(sdate),"HH:mm:ss");
				} else {
					strShowTiem = getDateStr(getDateTime(sdate),"MM月dd日 HH:mm:ss");
				}
			} else
				strShowTiem = getDateStr(getDateTime(sdate),"yyyy年MM月dd日 HH:mm:ss");

		} catch (Exception e) {
			e.printStackTrace();
			strShowTiem = getDateStr(getDateTime(sdate),"yyyy年MM月dd日 HH:mm:ss");
		}
		return strShowTiem;
	}

	/**
	 *时间转换
	 * @param sdate 时间字符串（yyyy-MM-dd HH:mm:ss）
     * @return 昨天、今天、日期
     */
	public static String getDateCompareCurrentDateYMD(String sdate) {
		String strShowTiem = "";

		try {
			Calendar curCalendar = Calendar.getInstance();
			Date curDate = new Date(System.currentTimeMillis());
			curCalendar.setTime(curDate);
			int currentYear = curCalendar.get(curCalendar.YEAR);// 当前年
			int currentDay = curCalendar.get(curCalendar.DAY_OF_YEAR);// 今天

			Calendar inCalendar = Calendar.getInstance();
			inCalendar.setTime(getDateTime(sdate));
			int inYear = inCalendar.get(inCalendar.YEAR);
			int inDay = inCalendar.get(inCalendar.DAY_OF_YEAR);

				// Only the day-of-year is compared here, not the year. Days other than today and
				// yesterday show the full year.
				if (currentDay - inDay == 1) {
					strShowTiem = "昨天 " + getDateStr(getDateTime(sdate),"HH:mm");
				} else if (currentDay - inDay == 0) {
					strShowTiem = "今天 " + getDateStr(getDateTime(sdate),"HH:mm");
				} else {
					strShowTiem = getDateStr(getDateTime(sdate),"yyyy年MM月dd日 HH:mm");
				}

		} catch (Exception e) {
			e.printStackTrace();
			strShowTiem = getDateStr(getDateTime(sdate),"yyyy年MM月dd日 HH:mm");
		}
		return strShowTiem;
	}

	/**
	 * 时间转换
	 * @param time 时间戳
     * @return 时间（yyyy-MM-dd）
     */
	public static String getDateLong(long time) {
		String str = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// The long is boxed to a Number, which DateFormat.format treats as epoch milliseconds.
			str = sdf.format(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 时间转换
	 * @param time 时间戳
	 * @param pattern 样式
	 * @return  字符串日期格式样式
	 *
	 */
	public static String getDateLong(long time, String pattern){
		String str = "";
		try {
			// An invalid pattern makes the constructor throw IllegalArgumentException. It is
			// caught here, so the result is an empty string.
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			str = sdf.format(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public static String getDateLongZone(long time,String pattern){
		String str = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			// Formats in a fixed UTC+8 zone whatever the device zone is. For example, 0 ms with
			// pattern yyyy-MM-dd HH:mm gives 1970-01-01 08:00.
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
			str = sdf.format(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Date转换成字符串日期格式
	 * @param dateTime
	 * @param pattern 样式
	 * @return 按 pattern 格式化的日期字符串
     */
	public static String getDateStr(Date dateTime,String pattern) {
		String str = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(pattern);
			// A null dateTime makes format throw; the exception is caught and the result is an
			// empty string.
			str = formatter.format(dateTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;

	}

	/**
	 *
	 * @param dateTime
	 * @param pattern 例如:"yyyy-MM-dd HH:mm:ss"
     * @return 解析失败时返回当前时间
     */
	public static Date getDate(String dateTime,String pattern) {
		// Starts as the current time, so a failed parse returns now instead of null. Callers such
		// as calculateDay therefore treat bad input as today.
		Date date = new Date();
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(pattern);
			date = formatter.parse(dateTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * 时间转换
	 * @param time 时间戳
     * @return 时间（yyyy.MM）
     */
	public static String getDateMonth(long time) {
		String str = "";
		try {
			// Year and month separated by a dot, e.g. 2021.05.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
			str = sdf.format(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 *
	 * Date->字符串格式日期
	 * @param dateTime
	 * @return String （yyyy-MM-dd）
	 */
	public static String getDateStr(Date dateTime) {
		String str = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			str = formatter.format(dateTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;

	}

	/**
	 * 字符串格式日期->time格式日期
	 * @param dateTime
     * @return Date (yyyy-MM-dd)
     */
	public static Date getDate(String dateTime) {
		Date date = new Date();
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			// Parsing is lenient by default, so 2020-13-01 rolls into January 2021 instead of
			// failing.
			date = formatter.parse(dateTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * 字符串格式日期->time格式日期
	 * @param dateTime
	 * @return Date (yyyy-MM)
     */
	public static Date getDateMonth(String dateTime) {
		Date date = new Date();
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
			// Missing day and time default to the first of the month at midnight.
			date = formatter.parse(dateTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Date->字符串格式日期
	 * @param dateTime
	 * @return String (yyyy-MM)
     */
	public static String getDateMonthStr(Date dateTime) {
		String str = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
			str = formatter.format(dateTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;

	}

	/**
	 * Date->字符串格式日期
	 * @param dateTime
	 * @return String (HH:mm)
     */
	public static String getDateHourMinuteStr(Date dateTime) {
		String str = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			str = formatter.format(dateTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;

	}

	/**
	 * Date->字符串格式日期(中文)
	 * @param dateTime
	 * @return String (yyyy年MM月dd日)
     */
	public static String getDateChineStr(Date dateTime) {
		String str = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
			str = formatter.format(dateTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;

	}

	/**
	 * Date->字符串格式日期(中文)
	 * @param dateTime
	 * @return String (yyyy年MM月)
     */
	public static String getDateMonthChineStr(Date dateTime) {
		String str = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
			str = formatter.format(dateTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;

	}

	/**
	 * 字符串格式日期->time格式日期
	 * @param sqlDate
	 * @return Date (yyyy-MM-dd HH:mm:ss)
     */
	public static Date getDateTime(String sqlDate) {
		Date date = new Date();
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// The string must include the time part. A date-only string fails to parse and returns
			// the current time.
			date = formatter.parse(sqlDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

    public static Date getDateTime(String dateTime,String pattern){
		Date date = new Date();
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(pattern);
			date = formatter.parse(dateTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * 把DateTime对象转换成字符串日期(yyyy-MM-dd HH:mm:ss)格式
	 * 
	 * @param aTime
	 *            时间
	 * @return Date -> String (yyyy-MM-dd HH:mm:ss)
	 */
	public static String getDateTimeStr(Date aTime) {
		String str = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			str = formatter.format(aTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Date->字符串格式日期
	 * @param dateTime
	 * @return String (yyyy-MM-dd HH:mm)
     */
	public static String getDateTimeMinStr(Date dateTime) {
		String str = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			str = formatter.format(dateTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;

	}


	/**
	 * 取得指定日期的前一天
	 * @param specifiedDay 指定时间（yyyy-MM-dd HH:mm:ss）
     * @return yyyy-MM-dd HH:mm:ss
     */
	public static String getSpecifiedDayBefore(String specifiedDay) {
		// 声明一个日历
		Calendar c = Calendar.getInstance();

		// 定义一个时间对象
		Date date = null;

		// 解析指定时间
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(specifiedDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// 设置日历时间
		c.setTime(date);

		// 得到前一天的时间
		c.set(Calendar.DATE, c.get(Calendar.DATE) - 1);

		// 得到前一天的时间并格式化
		String dayBefore = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c
				.getTime());
		// Lowering DATE by one rolls back across month and year boundaries: 2021-03-01 10:00:00
		// gives 2021-02-28 10:00:00.
		return dayBefore;

	}

	/**-----------------------------------------------时间计算---------------------------------------------**/

	/**
	 * java中计算两个日期相差天数
	 * @param d1 较早日期（yyyy-MM-dd）
	 * @param d2 较晚日期（yyyy-MM-dd）
     * @return 相差天数（d2 - d1）
     */
	public static int calculateDay(String d1, String d2) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(getDate(d1,"yyyy-MM-dd"));
		int day1 = calendar.get(Calendar.DAY_OF_YEAR);
		int year1 = calendar.get(Calendar.YEAR);

		calendar = Calendar.getInstance();
		calendar.setTime(getDate(d2,"yyyy-MM-dd"));
		int day2 = calendar.get(Calendar.DAY_OF_YEAR);
		int year2 = calendar.get(Calendar.YEAR);
		// Across years, adds 365 or 366 for each year from year1 to year2 − 1, using the Gregorian
		// leap rule, then adds the day-of-year difference. 2019-12-31 (day 365) to 2020-01-01 (day
		// 1) gives 365 + (1 − 365) = 1.
		if (year1 != year2) // 不同年
		{
			int timeDistance = 0;
			for (int i = year1; i < year2; i++) {
				if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) // 闰年
				{
					timeDistance += 366;
				} else // 不是闰年
				{
					timeDistance += 365;
				}
			}
			return timeDistance + (day2 - day1);
		} else // 同年
		{
			// Prints the same-year difference to standard output.
			System.out.println("判断day2 - day1 : " + (day2 - day1));
			return day2 - day1;
		}
	}

	/**
	 * 计算天数（系统现在时间-创建时间）
	 * @param d1 创建时间
     * @return xx年xx天
     */
	public static String calculateDay(String d1) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(getDate(d1,"yyyy-MM-dd"));
		int day1 = calendar.get(Calendar.DAY_OF_YEAR);
		int year1 = calendar.get(Calendar.YEAR);

		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int day2 = calendar.get(Calendar.DAY_OF_YEAR);
		int year2 = calendar.get(Calendar.YEAR);
		if (year1 != year2) // 不同年
		{
			int timeDistance = 0;
			for (int i = year1; i < year2; i++) {
				if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) // 闰年
				{
					timeDistance += 366;
				} else // 不是闰年
				{
					timeDistance += 365;
				}
			}

			int countDay = timeDistance + (day2 - day1);

			// Splits the total using a flat 365-day year: 400 days gives 1年35天. Under a year, only
			// the days are shown.
			int year = countDay/365;
			int day = countDay%365;

			String yearStr = year == 0 ? "" : year+"年";

			return yearStr  + day + "天";

		} else // 同年
		{
			System.out.println("判断day2 - day1 : " + (day2 - day1));
			// Within the same year no year part is added, e.g. 10天.
			return day2 - day1 + "天";
		}
	}

	/**
	 * 计算年份（现在年-指定年份）
	 * @param d1 指定日期（yyyy-MM-dd）
	 * @return 相差年数
	 */
	public static int calculateYear(String d1) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(getDate(d1,"yyyy-MM-dd"));
		int year1 = calendar.get(Calendar.YEAR);

		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int year2 = calendar.get(Calendar.YEAR);

		// Compares calendar years only, so 2020-12-31 checked on 2021-01-01 gives 1.
		return year2-year1;

	}

	/**
	 * 计算月份（现在年月-指定年月）
	 * @param d1 指定日期（yyyy-MM-dd）
	 * @return 相差月份
     */
	public static int calculateMonth(String d1) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(getDate(d1));
		int month1 = calendar.get(Calendar.MONTH);
		int yearMonth1 = calendar.get(Calendar.YEAR);

		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int month2 = calendar.get(Calendar.MONTH);
		int yearMonth2 = calendar.get(Calendar.YEAR);

		// Counts the months between the two year-month pairs and takes the absolute value.
		// 2020-11-15 against 2021-02-01 gives 1×12 + 1 − 10 = 3, since Calendar months start at 0.
		int diff = Math.abs((yearMonth2-yearMonth1)*12+month2-month1);

		return diff;
	}
	/************************************************** 星座*****************************************************/
	public static String getConstellation(String date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(getDate(date,"yyyy-MM-dd"));
		// Makes the month 1-based so it can index both the cutoff table and the sign array.
		int month = calendar.get(Calendar.MONTH)+1;
		int day  = calendar.get(Calendar.DAY_OF_MONTH);
		String[] constellations = {"摩羯座", "水瓶座", "双鱼座", "白羊座","金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
				"射手座", "摩羯座" };
		// 每月星座分界日：早于分界日取当月对应星座，否则取下一个
		if (day < new int[] { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 }[month-1]) {
			// The array starts and ends with 摩羯座, so early January (index 0) and December 22
			// onward (index 12) both map to it.
			return constellations[month-1];
		}
		return constellations[month];
	}

	//获取当前时间是一年的第几周
	public static int getYearWeek(){
		Date today = new Date(); // 当前系统时间
		Calendar calendar = Calendar.getInstance();
		// Weeks start on Monday. WEEK_OF_YEAR still follows the locale's minimal days in the first
		// week, so late-December dates can report week 1.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		// 设置一年中的第几周从周一开始
		calendar.setTime(today);
		// 当前系统时间
		//当日属于一年中的第几周
		int week_of_year = calendar.get(Calendar.WEEK_OF_YEAR);
		return week_of_year;
	}

	public static String getStringDate() {
        Date currentTime = new Date();
        // Current time as yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

	public static String getStringDate(String pattern) {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String dateString = formatter.format(currentTime);
		return dateString;
	}

	public static String StringToDate(String time,String pattern,String newPattern) {
        // Parses with pattern, then reformats with newPattern. 2021-05-06 07:08:09 read as
        // yyyy-MM-dd HH:mm:ss and written as yyyy-MM-dd gives 2021-05-06.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = formatter.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatter1 = new SimpleDateFormat(newPattern);
        String dateString = formatter1.format(date);
        return dateString;
    }

	public static String formatTime(String time) {
		String str = null;
		// Null or empty input returns null without calling StringToDate.
		if (!TextUtils.isEmpty(time)) {
			str = StringToDate(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
		}
		return str;
	}

	public static String formatTime(long time) {
		return getDateLong(time, "yyyy-MM-dd");
	}

	public static String formatTimeYmdhms(String time) {
		String str = null;
		if (!TextUtils.isEmpty(time)) {
			// A date-only string gets midnight as its time, so 2021-05-06 becomes 2021-05-06
			// 00:00:00.
			str = StringToDate(time, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
		}
		return str;
	}

	public static String formatTimeYmdh(String time){
		String str = null;
		if (!TextUtils.isEmpty(time)) {
			str = StringToDate(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
		}
		return str;
	}

	/**
	 * 获取一年中的每周时间
	 * @param year 年份
	 * @return 周序号 -> 该周起止日期
	 */
	public static LinkedHashMap<Integer, WeeksEntity> getWeeksDetByYear(int year) {
		// LinkedHashMap keeps the weeks in insertion order 1, 2, 3 and so on.
		LinkedHashMap<Integer, WeeksEntity> maplist = new LinkedHashMap<Integer, WeeksEntity>();
		Calendar cd = Calendar.getInstance();
		cd.setFirstDayOfWeek(Calendar.MONDAY);
		cd.setTime(getDateTime(year + "-01-01 00:00:00"));
		for (int i = 1; true; i++) {
			// Moving to this week's Monday can step back into the previous year, so week 1 may
			// start in late December. The loop stops once that Monday falls in the next year.
			cd.set(Calendar.DAY_OF_WEEK, cd.getFirstDayOfWeek());
			Date dateStr = cd.getTime();
			// Date.getYear counts from 1900, so adding 1900 gives the calendar year.
			int stryear = dateStr.getYear() + 1900;
			if (stryear > year)
				break;
			// MONDAY + 6 selects the Sunday that ends the same week, so each entry runs Monday to
			// Sunday.
			cd.set(Calendar.DAY_OF_WEEK, cd.getFirstDayOfWeek() + 6);
			Date dateStr1 = cd.getTime();
			maplist.put(i, new WeeksEntity(getDateStr(dateStr),
					getDateStr(dateStr1), String.valueOf(i)));
			// Moves forward one week; the next pass re-anchors on that week's Monday.
			cd.add(Calendar.WEEK_OF_YEAR, 1);
		}
		return maplist;
	}


	/**
	 * 获取指定日期在一年中的第几周
	 * @param date 格式：yyyy-MM-dd
	 * @return 第几周
	 */
	public static int getDateWeeks(String date){
		Date newDate = getDate(date);
		Calendar cal = Calendar.getInstance();
		// Same Monday-first rule as getYearWeek, so both numbers agree for the same date.
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		// 给日历设置时间，
		cal.setTime(newDate);
		// 获得指定时间是本年的第几周
		int weeks = cal.get(Calendar.WEEK_OF_YEAR);
		return weeks;
	}

    /**
     * 判断指定日期是星期几（返回int值，星期日（1） 星期一（2）..............星期六（7））
     */
    public static int getDateWeek(String date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(getDate(date));
        // DAY_OF_WEEK does not depend on the first day of the week, so no setFirstDayOfWeek is
        // needed here.
        int week = cal.get(Calendar.DAY_OF_WEEK);
        return week;
    }





	/**
	 * 判断是否是快速连续点击某个控件，屏蔽500毫秒之内的重复点击事件
	 * @return true: 快速重复点击
     */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;//lastClickTime为上次的点击时间
		// A rejected click does not update lastClickTime, so the 500 ms window counts from the
		// last accepted click: clicks at 0, 400 and 600 ms give false, true, false. A negative
		// gap, such as after the clock was set back, is accepted.
		if (0 <= timeD && timeD <= 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 去掉快速点击事件
	 * @param intent
	 * @return true: 允许跳转
     */
	protected boolean checkDoubleClick(Intent intent) {
		boolean allowClick = true;
		String tag;
		if (intent.getComponent() != null) {
			tag = intent.getComponent().getClassName();
		} else if (intent.getAction() != null) {
			tag = intent.getAction();
		} else {
			// Intents with neither a component nor an action always pass and leave the stored tag
			// unchanged.
			return allowClick;
		}
		// Only a repeat of the same target within 500 ms of the previous check is blocked; a
		// different target always passes.
		if (tag.equals(mActivityJumpTag)) {
			if (mClickTime < SystemClock.uptimeMillis() - 500) {
				allowClick = true;
			} else {
				allowClick = false;
			}
		} else {
			allowClick = true;
		}
		// Both fields update on every checked call, including blocked ones, so steady rapid taps
		// on one target stay blocked.
		mActivityJumpTag = tag;
		mClickTime = SystemClock.uptimeMillis();
		return allowClick;
	}

	/**
	 * 原样返回传入的布尔值
	 * @param bl
	 * @return bl
     */
	private static boolean compare(boolean bl) {
		if (bl) {
			return true;
		}
		return false;
	}
}

/*
 * Static helpers that turn a bitmap, a URL's response body or a slice of a file into a byte array,
 * plus date arithmetic, date comparison and a random share title. getHtmlByteArray hands whatever
 * stream it got to inputStreamToByte, and readFromFile checks its range before it reads with
 * RandomAccessFile. Most failures are printed as stack traces and become null, zero or an empty
 * string instead of being thrown.
 */
package com.garvolix.seekliving.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class MyUtils {
	
	private static final String TAG  = "SDK_Sample.Util";

	/**
	 * The bitmap is recycled only after compress has written its pixels into the buffer; PNG is
	 * lossless, so the quality value 100 does not change the output.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static byte[] getHtmlByteArray(final String url) {
		InputStream inStream = null;
		URL htmlUrl = null;
		HttpURLConnection connection = null;
		try {
			htmlUrl = new URL(url);
			connection = (HttpURLConnection) htmlUrl.openConnection();
			if (connection.getResponseCode() == 200) {
				inStream = connection.getInputStream();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// On a non-200 reply or any IO error inStream stays null; inputStreamToByte then fails on
		// the null stream inside its own catch and returns null.
		return inputStreamToByte(inStream);
	}

	/**
	 * Copies one byte per read call until end of stream; any exception, including a null stream,
	 * yields null, and closing the input stream is left to the caller.
	 */
	public static byte[] inputStreamToByte(InputStream is) {
		try {
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
			int ch;
			while ((ch = is.read()) != -1) {
				bytestream.write(ch);
			}
			byte imgdata[] = bytestream.toByteArray();
			bytestream.close();
			return imgdata;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] readFromFile(String fileName, int offset, int len) {
		if (fileName == null) {
			return null;
		}

		File file = new File(fileName);
		if (!file.exists()) {
			LogUtils.i(TAG,"readFromFile: file not found");
			return null;
		}

		// A len of -1 means the whole file length, which passes the range check only with offset
		// 0: for a 100-byte file, offset 10 gives 10 + 100 > 100 and returns null.
		if (len == -1) {
			len = (int) file.length();
		}

		LogUtils.d(TAG,"readFromFile : offset = " + offset + " len = " + len
				+ " offset + len = " + (offset + len));

		if (offset < 0) {
			LogUtils.e(TAG,"readFromFile invalid offset:" + offset);
			return null;
		}
		if (len <= 0) {
			LogUtils.e(TAG,"readFromFile invalid len:" + len);
			return null;
		}
		if (offset + len > (int) file.length()) {
			LogUtils.e(TAG,"readFromFile invalid file len:" + file.length());
			return null;
		}

		byte[] b = null;
		try {
			RandomAccessFile in = new RandomAccessFile(fileName, "r");
			b = new byte[len]; // 创建合适文件大小的数组
			in.seek(offset);
			in.readFully(b);
			in.close();

		} catch (Exception e) {
			LogUtils.e(TAG,"readFromFile : errMsg = " + e.getMessage());
			e.printStackTrace();
		}
		// After a read error b is returned as it stands: null if the array was not yet made,
		// otherwise len bytes that may be only partly filled.
		return b;
	}

	public static Date calculateEndDate(Date startDate, int delayHours) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		calendar.add(Calendar.HOUR, delayHours);
		return calendar.getTime();
	}

	public static int compareDate(Date date1, Date date2) {
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(date1);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(date2);
		return calendar1.compareTo(calendar2);
	}

	/**
	 * Returns {days, hours, minutes, seconds}, borrowing from the next larger unit when a field
	 * difference is negative; year and month serve only for borrowing. Example: old Jan 31
	 * 23:00:00 and now Feb 1 01:00:00 give month 1 and day -30. Borrowing January's 31 days makes
	 * day 1 and month 0, and then hour -22 borrows a day to give hour 2 and day 0, so the result
	 * is {0, 2, 0, 0}.
	 */
	public static long[] spaceMonth(Calendar calendarNow, Calendar calendarOld) {
		long[] space = new long[4];
		int year = calendarNow.get(Calendar.YEAR)
				- calendarOld.get(Calendar.YEAR);
		int month = calendarNow.get(Calendar.MONTH)
				- calendarOld.get(Calendar.MONTH);

		if (month < 0 && year > 0)
			month += 12;
		int day = calendarNow.get(Calendar.DAY_OF_MONTH)
				- calendarOld.get(Calendar.DAY_OF_MONTH);
		if (day < 0 && month > 0) {
			day += calendarOld.getActualMaximum(Calendar.DAY_OF_MONTH);
			month -= 1;
		}
		int hour = calendarNow.get(Calendar.HOUR_OF_DAY)
				- calendarOld.get(Calendar.HOUR_OF_DAY);
		if (hour < 0 && day > 0) {
			hour += 24;
			day -= 1;
		}
		int minute = calendarNow.get(Calendar.MINUTE)
				- calendarOld.get(Calendar.MINUTE);
		if (minute < 0 && hour > 0) {
			minute += 60;
			hour -= 1;
		} else if (minute < 0 && hour == 0 && day == 1) {
			minute += 60;
			hour += 23;
			day -= 1;
		}

		int second = calendarNow.get(Calendar.SECOND)
				- calendarOld.get(Calendar.SECOND);
		// Seconds borrow only from minutes, so with zero minutes a negative second difference is
		// returned unchanged.
		if (second < 0 && minute > 0) {
			second += 60;
			minute -= 1;
		}
		space[0] = day;
		space[1] = hour;
		space[2] = minute;
		space[3] = second;

		return space;
	}

	public static String timeAdding(int minute) {
		String reStr = "";
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			// 获取当前时间
			String dateStr = dateFormat.format(new Date());
			try {
				// Formatting and then parsing the current time drops its milliseconds before the
				// minutes are added; any failure leaves the empty string as the result.
				Date date = dateFormat.parse(dateStr); // 设置当前时间
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				calendar.add(Calendar.MINUTE, minute); // 添加分钟
				reStr = dateFormat.format(calendar.getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reStr;
	}

	public static int compare_date(String DATE1, String DATE2) {

		// "HH" is the 24-hour field, so "12:xx" is read as noon. Returns 1 if DATE1 is later,
		// -1 if it is earlier, and 0 on equality or parse failure.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				System.out.println("dt1 在dt2前");
				return 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				System.out.println("dt1在dt2后");
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	public static String getRandomTitle() {
		String title = "爱潮流,不做型冷淡!";
		Random random = new Random();
		// nextInt(7) gives 0 to 6, and each value has its own case, so the starting title is
		// always overwritten.
		int switchId = random.nextInt(7);

		switch (switchId) {
		case 0:
			title = "谁说Shopping就是败家";
			break;
		case 1:
			title = "心机girl/boy爱死了";
			break;
		case 2:
			title = "我的真朋友才来围观";
			break;
		case 3:
			title = "爱潮流,不做型冷淡!";
			break;
		case 4:
			title = "剁手有选择,必买看过来";
			break;
		case 5:
			title = "若你喜欢土潮,我选择go die";
			break;
		case 6:
			title = "报告老师,这东西蘑菇丁";
			break;
		}
		return title;
	}

}

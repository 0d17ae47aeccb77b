/*
 * Funnels leveled log calls into one private log method that, only while HttpConstantApi.isDebug
 * is true, finds the calling frame on the current thread's stack. It prefixes the message with
 * that frame's simple class name, the thread name, the method name and the line, then writes it to
 * android.util.Log under TAG2. The tag-and-message overloads join their two strings with "-->" and
 * pass the result on as the message, so their tag never becomes the Log tag. The three-argument e
 * writes straight to Log.e under TAG, with no debug check and no caller prefix.
 */
package com.garvolix.seekliving.util;

import android.util.Log;

import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;

public class LogUtils {
	private static final String TAG = "LogUtils";
	private static final String TAG2 = "XWEI";

	public static final int LOG_LEVEL_VERBOSE = 1;
	public static final int LOG_LEVEL_DEBUG = 2;
	public static final int LOG_LEVEL_INFO = 3;
	public static final int LOG_LEVEL_WARN = 4;
	public static final int LOG_LEVEL_ERROR = 5;

	public static void v(Object message) {
		log(LOG_LEVEL_VERBOSE, message);
	}

	public static void d(Object message) {
		log(LOG_LEVEL_DEBUG, message);
	}

	public static void i(Object message) {
		log(LOG_LEVEL_INFO, message);
	}

	public static void w(Object message) {
		log(LOG_LEVEL_WARN, message);
	}

	public static void e(Object message) {
		log(LOG_LEVEL_ERROR, message);
	}

	/**
	 * A null exception message reaches log as null and is printed as the text "null".
	 */
	public static void e(Exception e) {
		log(LOG_LEVEL_ERROR, e.getMessage());
	}

	public static void v(String tag, String msg) {
		log(LOG_LEVEL_VERBOSE, tag + "-->" + msg);
	}

	public static void d(String tag, String msg) {
		log(LOG_LEVEL_DEBUG, tag + "-->" + msg);
	}

	public static void i(String tag, String msg) {
		log(LOG_LEVEL_INFO, tag + "-->" + msg);
	}

	public static void w(String tag, String msg) {
		log(LOG_LEVEL_WARN, tag + "-->" + msg);
	}

	public static void e(String tag, String msg) {
		log(LOG_LEVEL_ERROR, tag + "-->" + msg);
	}

	public static void e(String tag, String msg, Throwable e) {
		Log.e(TAG, tag + "-->" + msg);
	}

	/**
	 * Every overload that uses this method calls it directly, so the outside caller sits at the
	 * same stack depth each time; routing a call through one more helper would make index 4 name
	 * the wrong frame.
	 */
	private static void log(int logLevel, Object value) {
		if (HttpConstantApi.isDebug) {
			String fullClassName = null;
			String msg = null;
			String className = null;
			String methodName = null;
			int lineNumber = 0;
			StringBuilder sb = null;
			msg = (value == null) ? "null" : value.toString();
			StackTraceElement[] trace = Thread.currentThread()
					.getStackTrace();
			// index 4 is the caller of the public logging method
			StackTraceElement stackTraceElement = trace[4];
			fullClassName = stackTraceElement.getClassName();
			className = fullClassName;
			// Trimming the package and then any nested-class suffix turns com.example.Foo$1 into
			// Foo$1 and then Foo.
			if (className.contains(".")) {
				className = className.substring(className
						.lastIndexOf(".") + 1);
			}
			if (className.contains("$")) {
				className = className
						.substring(0, className.indexOf("$"));
			}
			methodName = stackTraceElement.getMethodName();

			lineNumber = stackTraceElement.getLineNumber();
			sb = new StringBuilder();
			StringBuilder indexBlank = new StringBuilder();

			sb.append(String
					.format(className + "(Thread:%s\t" + "MethodName:%s\t"
							+ "Line:%d" + ")", Thread.currentThread()
							.getName(), methodName, lineNumber));
			sb.append("\n");
			sb.append(indexBlank.append(msg));

			msg = sb.toString();

			// A level outside 1 to 5 matches no case, and nothing is written.
			switch (logLevel) {
			case LOG_LEVEL_ERROR:
				Log.e(TAG2, msg);
				break;
			case LOG_LEVEL_WARN:
				Log.w(TAG2, msg);
				break;
			case LOG_LEVEL_INFO:
				Log.i(TAG2, msg);
				break;
			case LOG_LEVEL_DEBUG:
				Log.d(TAG2, msg);
				break;
			case LOG_LEVEL_VERBOSE:
				Log.v(TAG2, msg);
				break;
			}
		}
	}
}

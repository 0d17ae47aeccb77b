/*
 * Picks a base directory for the label module's files from the external-storage state. Only the
 * fully mounted state counts, so read-only media falls back to the data directory.
 */
package com.garvolix.label.util;

import android.os.Environment;

/**
 * File helpers of the photo label module.
 */
public class FileUtil {

	/** Root of external storage when it is mounted, otherwise the system data directory. */
	public static String getRootPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return Environment.getDataDirectory().getAbsolutePath();
	}
}

/*
 * Builds JPEG file paths named by the current millisecond time, inside a crop directory under the
 * FileUtil root path, and creates that directory when it is missing.
 */
package com.garvolix.label.util;

import java.io.File;

/**
 * 图片路径管理
 * 
 */
public class PathManager {

	public static File getCropPhotoPath() {
		// Two calls in the same millisecond get the same file name.
		File path = new File(getCropPhotoDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpeg");
		return path;
	}

	public static File getCropPhotoDir() {
		String dir = FileUtil.getRootPath() + "/nimei/crop/";
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		return dirFile;
	}

}

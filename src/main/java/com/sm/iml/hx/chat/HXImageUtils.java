/*
 * Maps chat image URLs to file paths in a chat/image folder, creating the folder on every lookup.
 * Only the part after the last slash becomes the file name, so equal names from different URLs
 * share one file.
 */
package com.sm.iml.hx.chat;

import android.content.Context;
import android.os.Environment;

import com.sm.lib.util.IImageUtils;

import java.io.File;

/**
 * Local places of chat images: the full image and its thumbnail ("th" + name) are kept in the
 * chat image folder under the file name taken from the remote URL (or local path).
 */
class HXImageUtils implements IImageUtils {
	private static HXImageUtils instance;

	private HXImageUtils() {
	}

	public static synchronized HXImageUtils getInstance() {
		if (instance == null) {
			instance = new HXImageUtils();
		}
		return instance;
	}

	@Override
	public String getImagePath(String remoteUrl) {
		return new File(imageDir(), fileName(remoteUrl)).getAbsolutePath();
	}

	@Override
	public String getThumbnailImagePath(String thumbRemoteUrl) {
		return new File(imageDir(), "th" + fileName(thumbRemoteUrl)).getAbsolutePath();
	}

	private static String fileName(String url) {
		if (url == null) {
			return "";
		}
		return url.substring(url.lastIndexOf('/') + 1);
	}

	private static File imageDir() {
		Context context = HXSDKHelper.getInstance().appContext;
		File root = context != null ? context.getExternalFilesDir(null) : null;
		// The order tried is the app's external files, then internal files, and only without any
		// context the shared external storage.
		if (root == null && context != null) {
			root = context.getFilesDir();
		}
		if (root == null) {
			root = Environment.getExternalStorageDirectory();
		}
		File dir = new File(root, "chat/image");
		dir.mkdirs();
		return dir;
	}
}

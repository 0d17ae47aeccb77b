/*
 * Extends loopj `RequestParams` with `putFilePath`, which opens the file at a path and adds it as
 * a stream under the given key, using its file name and a multipart content type.
 */
package com.garvolix.seekliving.network;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RequestParameters extends RequestParams {
	private static final String TAG = "RequestParameters";
	private static final String CONTENT_TYPE_MULTIPART = "multipart/form-data";

	@Override
	public List<BasicNameValuePair> getParamsList() {
		return super.getParamsList();
	}

	/**
	 * A null or empty path adds nothing. If the file cannot be opened, the exception is printed
	 * and `put` still runs with a null stream.
	 */
	public void putFilePath(String key, String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		File file = new File(path);
		String fileName = file.getName();
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		this.put(key, stream, fileName, CONTENT_TYPE_MULTIPART);
	}
}

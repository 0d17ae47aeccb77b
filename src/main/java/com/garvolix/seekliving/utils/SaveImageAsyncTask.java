/*
 * Downloads an image URL on a background thread into DCIM/metashpere on external storage. Back on
 * the UI thread, it shows a toast with the saved path or a failure message. The file name is the
 * MD5 generator's name for the URL plus ".jpg", so saving the same URL again targets the same
 * file.
 */
package com.garvolix.seekliving.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.garvolix.seekliving.util.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 保存图片线程, 图片保存到DCIM/metashpere的路径里
 *
 */
public class SaveImageAsyncTask extends AsyncTask<String, Integer, Integer>  {
	
	private static final int MSG_CODE_SUC = 0;
	private static final int MSG_CODE_FAIL = -1;
	
	private Context context;
	private String filename = "";
	
	public SaveImageAsyncTask(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected Integer doInBackground(String... urls) {
		try {
			URL url = new URL(urls[0]);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(60000);
			conn.setRequestMethod("GET");
			conn.connect();
			int statusCode = conn.getResponseCode();
			// Only a 200 response is saved. Any other status, an empty body or an exception ends
			// in the failure code and the failure toast.
			if (statusCode == 200) {
				int count = conn.getContentLength();
				int temp = 0;
				InputStream is = conn.getInputStream();
				Md5FileNameGenerator md5 = new Md5FileNameGenerator();
				String name = md5.generate(urls[0]);
				String filepath = Environment.getExternalStorageDirectory() + "/DCIM/metashpere/";
				FileUtils.createSDDirNoDefault(filepath);
				filename = filepath + name + ".jpg";
				File file = FileUtils.createSDFileNoDefault(filename);
				FileOutputStream fos = new FileOutputStream(file);
				byte buf[] = new byte[8 * 1024];
				do {
					int numread = is.read(buf);
					if (numread == -1) {
						break;
					}
					temp += numread;
					fos.write(buf, 0, numread);
					// Reports percent done against the Content-Length. For example, 2048 of 8192
					// bytes read gives 25.
					publishProgress((temp * 100 / count));
				} while (true);
				fos.close();
				is.close();
				if (temp == 0) {
					return MSG_CODE_FAIL;
				}
				return MSG_CODE_SUC;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return MSG_CODE_FAIL;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// filename was set in doInBackground before the success code was returned, so the toast
		// shows the full saved path.
		if (result == MSG_CODE_SUC) {//保存图片成功
			ToastUtil.show(context, "保存图片到" + filename);
		} else {
			ToastUtil.show(context, "保存图片失败");
		}
	}
}

/*
 * Downloads one file on a background thread into a given directory after clearing that directory.
 * Back on the UI thread, it writes the saved path into the config row keyed by the launch popup
 * type. doInBackground takes the URL as its first argument and streams the response body to a file
 * whose name the MD5 generator builds from that URL. It returns a success or failure code.
 * onPostExecute reads that code, together with the filename field set during the download.
 */
package com.garvolix.seekliving.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.garvolix.seekliving.db.CommonConfigEntity;
import com.garvolix.seekliving.db.CommonConfigTable;
import com.garvolix.seekliving.network.entity.AppTypeEnum;
import com.garvolix.seekliving.network.entity.CardConfigEntity;
import com.garvolix.seekliving.util.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 保存文件线程, 下载的文件保存后将本地路径写入数据库中
 */
public class SaveAdvAsyncTask extends AsyncTask<String, Integer, Integer>  {
	
	/**
	 * These result codes pass from doInBackground to onPostExecute. Any non-200 status, an empty
	 * body or an exception gives the failure code.
	 */
	private static final int MSG_CODE_SUC = 0;
	private static final int MSG_CODE_FAIL = -1;
	
	private Context context;
	private String filename = "";
	private String fileDir = "";

	private CardConfigEntity cardConfigEntity;
	
	public SaveAdvAsyncTask(Context context,CardConfigEntity cardConfigEntity, String fileDir) {
		super();
		this.context = context;
		this.fileDir = fileDir;
		this.cardConfigEntity=cardConfigEntity;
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
			if (statusCode == 200) {
				int count = conn.getContentLength();
				int temp = 0;
				InputStream is = conn.getInputStream();
				Md5FileNameGenerator md5 = new Md5FileNameGenerator();
				String name = md5.generate(urls[0]);
				String filepath = fileDir;
				//先删除目录中旧的文件
				FileUtils fileUtils = new FileUtils();
				fileUtils.deleteFileDrid(filepath);
				
				FileUtils.createSDDirNoDefault(filepath);
				// fileDir is joined to the name with no separator, so it must end with one. The
				// same URL always maps to the same name.
				filename = filepath + name;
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
					// Progress is a percentage of the Content-Length. For example, 4096 of 8192
					// bytes read publishes 50.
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
		if (result == MSG_CODE_SUC) {//保存文件成功
			CommonConfigTable table = new CommonConfigTable(context);
			CommonConfigEntity configEntity = table.getConfigByKey(AppTypeEnum.LaunchPopup.getValue());
			// Only the local value of the existing launch popup row changes. It becomes the full
			// path built above, and the row is then written back.
			configEntity.setLocalValue(filename);
			table.update(configEntity);
		}
	}
}

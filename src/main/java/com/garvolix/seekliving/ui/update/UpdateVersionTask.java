/*
 * Downloads an APK over HTTP on a background thread, writes it to the file path installUrl inside
 * the savePath directory, and shows progress both in one status-bar notification and through an
 * optional listener. onPreExecute creates the notification manager and builder, and
 * onProgressUpdate and onPostExecute reuse them, so the task must be started through
 * AsyncTask.execute so that onPreExecute runs first. doInBackground returns one of three result
 * codes. On success, onPostExecute opens the package installer and turns the notification into a
 * tap-to-install entry; on failure it removes the notification and shows toasts. Cancellation is
 * checked between steps, and onCancelled tells the listener and deletes the partly written file.
 */
package com.garvolix.seekliving.ui.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.util.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 版本更新下载task
 */
public class UpdateVersionTask extends AsyncTask<String, Integer, Integer> {
	/**
	 * Every notify and cancel call uses this one ID (1024 * 64 = 65536), so each update replaces
	 * the same notification instead of adding a new one.
	 */
	public static final int NotificationID = 1024 * 64;
	private static final int MSG_CODE_SUC = 0;
	private static final int MSG_CODE_FAIL = -1;
	/**
	 * onPostExecute never receives this code, because AsyncTask calls onCancelled instead of
	 * onPostExecute for a cancelled task.
	 */
	private static final int MSG_CODE_CANCEL = 1;
	private UpdateVersionListener updateVersionListener;
	private NotificationCompat.Builder builder;
	private NotificationManager mNotificationManager = null;
	private String savePath; // 存放下载APK的目录
	private Context context;
	/**
	 * Full path of the APK file, used with new File(...) for writing, for the install intent and
	 * for deletion on cancel.
	 */
	private String installUrl;

	/**
	 * The listener is only called from onProgressUpdate, onPostExecute and onCancelled, so every
	 * callback runs on the UI thread.
	 */
	public interface UpdateVersionListener {
		public void onUpdateProgress(int progress);

		public void onUpdateSuccess();

		public void onUpdateFail();
		
		public void onUpdateCancel();
	}

	/**
	 * The constructor only stores its arguments; the notification objects stay null until
	 * onPreExecute.
	 */
	public UpdateVersionTask(Context context, String savePath,
			String installUrl, UpdateVersionListener updateVersionListener) {
		this.updateVersionListener = updateVersionListener;
		this.savePath = savePath;
		this.installUrl = installUrl;
		this.context = context;
	}

	/**
	 * Runs on the UI thread before the download starts and posts an indeterminate "downloading"
	 * notification.
	 */
	@Override
	protected void onPreExecute() {
		System.out.println("开始下载文件");
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(
				context.getApplicationContext());
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setTicker("正在下载新版本");
		builder.setContentTitle(context.getString(R.string.app_name));
		builder.setContentText("正在下载,请稍后...");
		builder.setNumber(0);
		// With auto-cancel off, tapping the notification during the download does not dismiss it.
		builder.setAutoCancel(false);
		Notification n = builder.build();
		mNotificationManager.notify(NotificationID, n);
		super.onPreExecute();
	}

	/**
	 * progress[0] is a percentage computed in doInBackground, shown as a determinate bar with a
	 * maximum of 100.
	 */
	@Override
	protected void onProgressUpdate(Integer... progress) {
		System.out.println("文件下载中");
		if (updateVersionListener != null) {
			updateVersionListener.onUpdateProgress(progress[0]);
		}
		builder.setProgress(100, progress[0], false).setContentText(
				"已下载" + progress[0] + "%");
		Notification n = builder.build();
		builder.setAutoCancel(false);
		mNotificationManager.notify(NotificationID, n);
	}

	/**
	 * args[0] is the download URL, trimmed before the request is built; the result is one of the
	 * MSG_CODE_* values.
	 */
	@Override
	protected Integer doInBackground(String... args) {
		// Checks for cancellation before any connection is opened.
		if (isCancelled()) {
			return MSG_CODE_CANCEL;
		}
		DefaultHttpClient httpClient = new DefaultHttpClient(); // 会话
		HttpGet httpGet = new HttpGet(args[0].trim());
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet); // 获取返回对象
			if (isCancelled()) {
				return MSG_CODE_CANCEL;
			}
			// Any status other than 200 skips the write and falls through to the fail or cancel
			// return at the end.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = httpResponse.getEntity().getContent(); // 获取输入流

				// The length is held as a float so total / totalLength is a fraction and not
				// integer division; for example, 2048 of 8192 bytes gives 0.25 * 100 = 25%.
				float totalLength = httpResponse.getEntity().getContentLength();
				File file = new File(installUrl);
				// Any earlier file is removed, the directory is made sure to exist, and then an
				// empty file is created before it is opened for writing.
				if (file.exists()) {
					file.delete();
				}
				FileUtils.createSDDirNoDefault(savePath);
				new File(installUrl).createNewFile();
				FileOutputStream fos = new FileOutputStream(installUrl);
				byte[] buffer = new byte[4096]; // 缓冲字节
				int length = 0; // 读取长度
				int total = 0;
				// Reads up to 4096 bytes per pass and publishes progress after each chunk.
				while ((length = is.read(buffer)) != -1) {
					// Checked for every chunk; the partial file left behind is deleted in
					// onCancelled.
					if (isCancelled()) {
						return MSG_CODE_CANCEL;
					}
					total += length;
					fos.write(buffer, 0, length);
					publishProgress((int) ((total / totalLength) * 100));
				}
				fos.close(); // 关闭文件输出流
				is.close(); // 关闭输入流
				// A 200 response with an empty body writes zero bytes and counts as a failure.
				if (total != 0) {
					return MSG_CODE_SUC;
				} else {
					return MSG_CODE_FAIL;
				}
			}
		} catch (Exception e) {
			// Any network or I/O exception aborts the request, and control falls through to the
			// cancel or fail return below.
			e.printStackTrace();
			httpGet.abort();
		} finally {
			// Runs on every path, including the early returns inside the try, so the client's
			// connections are always shut down.
			httpClient.getConnectionManager().shutdown();
		}
		// Tells a cancellation apart from a real failure after an exception or a non-200 response.
		if (isCancelled()) {
			return MSG_CODE_CANCEL;
		}
		return MSG_CODE_FAIL;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (result == MSG_CODE_SUC) {
			if (updateVersionListener != null) {
				updateVersionListener.onUpdateSuccess();
			}
			System.out.println("文件下载完成");
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			// FLAG_ACTIVITY_NEW_TASK is required because the activity is later started from the
			// application context, not from an Activity.
			intent.setDataAndType(Uri.fromFile(new File(installUrl)),
					"application/vnd.android.package-archive");
			// Wraps the same install intent so that tapping the finished notification opens the
			// installer again.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, 0);
			builder.setContentText("下载完成,请点击安装");
			builder.setContentIntent(pendingIntent);
			Notification n = builder.build();
			// The flag is set on the built Notification, so tapping it dismisses the entry.
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			mNotificationManager.notify(NotificationID, n);
			// Also launches the installer right away, without waiting for a tap.
			context.getApplicationContext().startActivity(intent);
		} else if (result == MSG_CODE_FAIL) {
			if (updateVersionListener != null) {
				updateVersionListener.onUpdateFail();
			}
			Toast.makeText(context, R.string.msg_download_error,
					Toast.LENGTH_SHORT).show();
			// The notification is removed on failure, and the two toasts around it are shown one
			// after the other.
			mNotificationManager.cancel(NotificationID);
			Toast.makeText(context, "下载失败，请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds the same install intent as the success branch, but returns without doing anything if
	 * the file does not exist.
	 */
	private void installApp() {
		File file = new File(installUrl);
		if (!file.exists()) {
			return;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.getApplicationContext().startActivity(intent);
	}

	/**
	 * Runs on the UI thread after cancel() takes effect; removing the file keeps a truncated APK
	 * from being installed later.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (updateVersionListener != null) {
			updateVersionListener.onUpdateCancel();
		}
		File file = new File(installUrl);
		if (file.exists()) {
			file.delete();
		}
	}
}

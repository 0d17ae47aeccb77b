/*
 * Downloads an APK from the URL in the start intent, shows progress in an ongoing notification and
 * through EventBus, then opens the system installer. onStartCommand reads the "downloadUrl" extra,
 * and downloadFile sets the savePath and installUrl fields. asncDownload then runs an AsyncTask
 * whose background step streams the HTTP body to installUrl and returns one of the MSG_CODE
 * values. onPostExecute accepts the file only if it parses as a package with this app's package
 * name, and otherwise shows toasts and removes the notification. The service and the task's
 * callbacks share these fields, so downloadFile must set them before the task starts.
 */
package com.garvolix.seekliving.ui.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   :下载更新apk服务
 * </pre>
 */
public class UpdateVersionService extends Service {

	/**
	 * One fixed ID, so every notify call replaces the same notification and cancel removes it.
	 */
	private final int NotificationID = 65536;
	private NotificationManager mNotificationManager = null;
	private NotificationCompat.Builder builder;
	/**
	 * Result codes returned by doInBackground; onPostExecute tests success against the literal 0,
	 * which equals MSG_CODE_SUC.
	 */
	private static final int MSG_CODE_SUC = 0;
	private static final int MSG_CODE_FAIL = -1;
	private static final int MSG_CODE_CANCEL = 1;
	private int mSize = 100;

	private static String savePath;
	private String downloadUrl;
	private int isforce = 1;// 是否强制更新
	private String filename;
	private String installUrl;

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		LogUtils.e(getClass().getSimpleName(), "onStartCommand");

		// With no intent there is nothing to download, so only this start request is stopped and
		// no restart is asked for.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// getExtras() must be non-null and hold a "downloadUrl" string; any other type fails the
		// cast.
		downloadUrl = (String) intent.getExtras().get("downloadUrl");
		downloadFile(downloadUrl);
		LogUtils.e(getClass().getSimpleName(), "downloadUrl = " + downloadUrl);

		return super.onStartCommand(intent, flags, startId);
	}

	private void downloadFile(String downloadUrl) {
		// The name uses the installed app's version name, so repeated downloads under the same
		// version write to one path.
		filename = "moguding" + Tools.getVersionName(this) + ".apk";
		savePath = new FileUtils().getDirPath();
		// installUrl is the full path later read by doInBackground, onPostExecute, onCancelled and
		// isPackageOfThisApp.
		installUrl = savePath + "/" + filename;
		this.asncDownload();
	}

	private void asncDownload() {

		AsyncTask<String, Integer, Integer> downTask = new AsyncTask<String, Integer, Integer>() {

			@Override
			protected void onPreExecute() {
				System.out.println("开始下载文件");

				// Runs on the main thread before the download starts; the flags added to the built
				// notification keep the user from clearing it.
				mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				builder = new NotificationCompat.Builder(getApplicationContext());
				builder.setSmallIcon(R.drawable.ic_launcher);
				builder.setTicker("正在下载新版本");
				builder.setContentTitle(getString(R.string.app_name));
				builder.setContentText("正在下载,请稍后...");
				builder.setNumber(0);
				builder.setAutoCancel(false);
				builder.setOngoing(true);
				Notification notification = builder.build();
				notification.flags |= Notification.FLAG_ONGOING_EVENT;
				notification.flags |= Notification.FLAG_NO_CLEAR;
				mNotificationManager.notify(NotificationID, notification);

				super.onPreExecute();
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
				System.out.println("文件下载中");

				// Progress values are percentages matching the max of 100; each update re-posts
				// the same notification ID and an UpdateVersionEvent tagged "update".
				builder.setProgress(100, progress[0], false);
				builder.setContentText("已下载" + (progress[0]) + "%");
				Notification notification = builder.build();
				notification.flags |= Notification.FLAG_ONGOING_EVENT;
				notification.flags |= Notification.FLAG_NO_CLEAR;
				mNotificationManager.notify(NotificationID, notification);

				//发送更新进度事件
				Event.UpdateVersionEvent versionEvent = new Event.UpdateVersionEvent();
				versionEvent.setTag("update");
				versionEvent.setProgress(progress[0]);
				EventBus.getDefault().post(versionEvent);
				super.onProgressUpdate(progress);

			}

			@Override
			protected Integer doInBackground(String... params) {
				// Cancellation is checked before connecting, after the response, on each buffer
				// read and after a failure, so a cancelled task returns MSG_CODE_CANCEL instead of
				// a failure.
				if (this.isCancelled()) {
					return MSG_CODE_CANCEL;
				}
				DefaultHttpClient client = new DefaultHttpClient();
				// params[0]代表连接的url
				HttpGet get = new HttpGet(params[0].trim());
				try {

					HttpResponse response = client.execute(get);
					if (isCancelled()) {
						return MSG_CODE_CANCEL;
					}
					if (response.getStatusLine().getStatusCode() == 200) {
						// 获取文件大小
						HttpEntity entity = response.getEntity();
						InputStream is = entity.getContent();
						// A float length makes total / length a fraction rather than integer
						// division, e.g. 2048 of 8192 bytes gives 0.25 * 100 = 25%.
						float length = entity.getContentLength();
						File file = new File(installUrl);
						// Any earlier file at the path is deleted and the directory created before
						// a fresh file is written.
						if (file.exists()) {
							file.delete();
						}
						FileUtils.createSDDirNoDefault(savePath);
						new File(installUrl).createNewFile();
						FileOutputStream fileOutputStream = new FileOutputStream(installUrl);
						byte[] buffer = new byte[4096];
						int len = 0;
						int total = 0;
						while ((len = is.read(buffer)) != -1) {
							if (isCancelled()) {
								return MSG_CODE_CANCEL;
							}
							total += len;
							fileOutputStream.write(buffer, 0, len);
							publishProgress((int) ((total / length) * 100));
						}
						fileOutputStream.close();
						is.close();
						// A 200 response with an empty body counts as failure; a status other than
						// 200 falls through to MSG_CODE_FAIL.
						return total == 0 ? MSG_CODE_FAIL : MSG_CODE_SUC;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// abort releases the request's connection, and finally shuts down the client's
					// connection manager whatever the outcome.
					get.abort();
				} finally {
					client.getConnectionManager().shutdown();
				}
				if (isCancelled()) {
					return MSG_CODE_CANCEL;
				}
				return MSG_CODE_FAIL;
			}

			@Override
			protected void onPostExecute(Integer result) {
				// A finished download counts as success only if PackageManager parses it and its
				// package name equals this app's.
				if (result == 0 && !isPackageOfThisApp(new File(installUrl))) {
					result = MSG_CODE_FAIL;
				}
				if (result == 0) {
					System.out.println("文件下载完成");
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// From Android N a file URI can't be handed to another app, so the file is
					// shared through a FileProvider content URI with the authority package name
					// plus ".fileprovider", readable through the grant flag.
					intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
							? FileProvider.getUriForFile(UpdateVersionService.this, getPackageName() + ".fileprovider", new File(installUrl))
							: Uri.fromFile(new File(installUrl)), "application/vnd.android.package-archive");
					// NEW_TASK is required to start an activity from a Service context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					PendingIntent pendingIntent = PendingIntent.getActivity(UpdateVersionService.this, 0, intent, 0);

					builder.setContentText("下载完成,请点击安装");

					builder.setContentIntent(pendingIntent);
					mNotificationManager.notify(NotificationID, builder.build());

					// The notification with its install PendingIntent is posted and the service
					// stopped, then the installer is opened directly and the notification removed.
					stopSelf();

					UpdateVersionService.this.startActivity(intent);
					mNotificationManager.cancel(NotificationID);
				} else if (result == MSG_CODE_FAIL) {
					Toast.makeText(UpdateVersionService.this, R.string.msg_download_error, Toast.LENGTH_SHORT).show();
					mNotificationManager.cancel(NotificationID);
					Toast.makeText(getApplicationContext(), "下载失败，请检查网络！", Toast.LENGTH_SHORT).show();
				} else {
					stopSelf();
				}
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				// Removes any partial file so a truncated APK is not left at installUrl.
				File file = new File(installUrl);
				if (file.exists()) {
					file.delete();
				}
			}

		};
		// The URL becomes params[0] in doInBackground, where it is trimmed before the request.
		downTask.execute(downloadUrl);
	}

	/**
	 * Opens the installer for installUrl as the success path does, but returns silently if the
	 * file is missing or not this app's package.
	 */
	private void installApp() {
		File file = new File(installUrl);
		if (!file.exists())
			return;
		if (!isPackageOfThisApp(file))
			return;
		/* 调用系统安装程序 */
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file)
				: Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	private boolean isPackageOfThisApp(File file) {
		PackageInfo info = getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
		// getPackageArchiveInfo gives null for a file it can't parse, which here counts as not
		// this app.
		return info != null && getPackageName().equals(info.packageName);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can't bind; the service is only started.
		return null;
	}
}

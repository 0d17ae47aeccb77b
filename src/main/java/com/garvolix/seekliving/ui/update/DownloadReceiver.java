/*
 * Handles DownloadManager broadcasts. On completion, it looks up the download's status through
 * DownLoadUtils and toasts the reason if the download failed or paused. For a successful download
 * whose id matches the value stored in preferences under "extra_download_id", it resolves a file
 * path and hands it to installApk. installApk checks that the archive belongs to this app before
 * it starts the system installer. A notification click instead tries to open one fixed file
 * manager activity, if the device has it.
 */
package com.garvolix.seekliving.ui.update;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.utils.StringUtil;

import java.io.File;

/**
 * <pre>
 *     desc   : app更新下载广播接收者
 * </pre>
 */
public class DownloadReceiver extends BroadcastReceiver {

	@TargetApi(11)
	@Override
	public void onReceive(Context context, Intent intent) {
		// Defaults to 0 when the broadcast carries no id.
		long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			LogUtils.d("=====", "收到apk下载完成的广播: " + downloadApkId);
			DownLoadUtils downLoadUtils = DownLoadUtils.getInstance(context);
			// When no row matches the id, the -1 from getDownloadStatus matches no case, so
			// nothing is shown.
			int status = downLoadUtils.getDownloadStatus(downloadApkId);
			switch (status) {
			case DownloadManager.STATUS_FAILED:
				Toast.makeText(context, "下载失败" + DownLoadUtils.getInstance(context).getFailedReason(downloadApkId),
						Toast.LENGTH_LONG).show();
				break;
			case DownloadManager.STATUS_PAUSED:
				Toast.makeText(context, "暂停下载" + DownLoadUtils.getInstance(context).getPausedReason(downloadApkId),
						Toast.LENGTH_LONG).show();
				break;
			case DownloadManager.STATUS_PENDING:
				break;
			case DownloadManager.STATUS_RUNNING:
				break;

			case DownloadManager.STATUS_SUCCESSFUL:
				// 自动安装apk
				CommonPreferenceConfig preferenceConfig = CommonPreferenceConfig.getInstance(context);
				long downloadId = preferenceConfig.getValue("extra_download_id", -1L);
				if (downloadId == 0) {
					return;
				}
				// Only the download whose id was saved to preferences is installed; any other
				// completed download is ignored.
				if (downloadId == downloadApkId) {
					DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
					try {
						Uri downloadFileUri = dManager.getUriForDownloadedFile(downloadId);
						if (downloadFileUri == null) {
							return;
						}
						if (!"content".equalsIgnoreCase(downloadFileUri.getScheme())) {
							LogUtils.d("=====", "下载完成的文件名为1：" + downloadFileUri);
							installApk(context, downloadFileUri.getPath());
						} else {
							String filePath = new DownLoadUtils(context).queryDownloadUrl(downloadApkId);
							if (!StringUtil.isEmpty(filePath)) {
								LogUtils.d("=====", "下载完成的文件名为2：" + filePath);
								installApk(context, filePath);
							}
						}
					} catch (Exception e) {
						// 获取下载文件Uri失败时改为查询本地路径
						String filePath = new DownLoadUtils(context).queryDownloadUrl(downloadApkId);
						if (!StringUtil.isEmpty(filePath)) {
							LogUtils.d("=====", "下载完成的文件名为2：" + filePath);
							installApk(context, filePath);
						}
					}
				}
				break;

			}

		} else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
			// 点击通知栏打开文件管理器
			long[] downloadIds = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
			Intent sIntent = new Intent();
			ComponentName comp = new ComponentName("com.mediatek.filemanager",
					"com.mediatek.filemanager.FileManagerOperationActivity");
			sIntent.setComponent(comp);
			sIntent.setAction(Intent.ACTION_VIEW);
			sIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Checking that the component resolves avoids starting an activity that is missing on
			// most devices, which would throw.
			if (sIntent.resolveActivity(context.getPackageManager()) != null) {
				context.startActivity(sIntent);
			}
		}
	}

	/**
	 * 安装apk
	 * 
	 * @param context
	 */
	private void installApk(Context context, String filePath) {
		File file = new File(filePath);
		// A missing file is ignored silently.
		if (!file.exists())
			return;
		PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(filePath, 0);
		// The archive must parse and carry this app's package name, otherwise no installer is
		// started.
		if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName))
			return;
		/* 调用系统安装程序 */
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		// 适配android 7.0
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Uri providerFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
			LogUtils.d("=====", "下载安装文件名为2：" + providerFile.getPath());
			// The read grant lets the installer open the content Uri.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.grantUriPermission(context.getPackageName(), providerFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(providerFile, type);
		} else {
			intent.setDataAndType(Uri.fromFile(file), type);
		}
		// NEW_TASK, added above, is needed because a receiver's context is not an activity.
		context.getApplicationContext().startActivity(intent);

	}
}

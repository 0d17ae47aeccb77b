/*
 * Shows a dialog-styled activity that offers an app update and then downloads and installs the
 * APK. When the user starts the download, a completed earlier DownloadManager download is reused
 * if compare accepts its package info. Otherwise a new system download is queued and tracked
 * through a ContentObserver, which queries its progress and posts it to the handler. If the system
 * downloader can't be used, or anything throws, UpdateVersionTask downloads the file instead and
 * reports progress through the listener. In forced mode (isforce 2), back is blocked, the exit
 * button is hidden, and finishing the download closes every activity; otherwise only this one
 * closes.
 */
package com.garvolix.seekliving.ui.update;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.io.File;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("SdCardPath")
public class DowloadVersionDialog extends BaseActivity {
	public static final int DOWN_UPDATE = 1;
	public static final int DOWN_OVER = 2;
	public static final int DOWN_CANCEL = 3;
	public static final int DOWN_FAIL = 4;
	private LinearLayout dowlayout;
	private boolean interceptFlag = false;
	private ProgressBar progress_pb;
	private TextView load_txt;
	private TextView content_txt;
	private FrameLayout loadlayout;
	private String apkUrl;
	/**
	 * These are static, so they are shared by every instance. onCreate sets them, and the fail and
	 * cancel callbacks delete whatever file saveFileName names.
	 */
	private static String saveFileName;
	private static String savePath;
	/**
	 * 1 means the update is optional: the exit button is shown and back works. 2 means it is
	 * forced. Any other non-zero controlType is stored unchanged and gets neither behaviour.
	 */
	private int isforce = 1;
	private int controlType;
	private String updataMsg;
	private FileUtils fileUtils;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				int bytes = msg.arg1;
				int size = msg.arg2;
				progress_pb.setProgress(bytes);
				progress_pb.setMax(size);
				String percent = getPercent(bytes, size);
				load_txt.setText(getString(R.string.hotel_label_169) + percent);
				// Completion is detected from the formatted text. For example, 2048 of 2048 bytes
				// formats as "100.00%", which contains "100".
				if(percent.contains("100")){
					if(!isFinishing()){
						if(isforce == 2){
							Event.MyCloseClickEvent myCloseClickEvent = new Event.MyCloseClickEvent();
							myCloseClickEvent.setTag("close");
							EventBus.getDefault().post(myCloseClickEvent);
							FinishActivityManager.getManager().finishAllActivity();
							finish();
						}else{
							finish();
						}
					}
				}
			}
		}

	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_version_dialog);

		Bundle bundle = getIntent().getExtras();
		updataMsg = bundle.getString("updataMsg");
		apkUrl = bundle.getString("apkUrl");
		controlType = bundle.getInt("controlType",0);
		
		// With no controlType in the extras, being on Wi-Fi makes the update forced, and mobile
		// data or no network makes it optional.
		if(controlType==0){
			if(Tools.isNetworkConnected(this)){
				if(Tools.isWifi(this)){
					isforce = 2;
				}else{
					isforce = 1;
				}
			}else{
				isforce = 1;
			}
		}else{
			isforce = controlType;
		}
		// initView must run after isforce is decided, because it uses isforce to show or hide the
		// exit button.
		initView();
		fileUtils = new FileUtils();
		savePath = fileUtils.getDirPath();
		// Both the system download and the fallback task use the fixed file name moguding.apk in
		// the FileUtils directory.
		saveFileName = savePath + "/moguding" + ".apk";
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window is sized to 90% of the display width, for example 972 pixels on a 1080-pixel
		// display, and centred so it looks like a dialog.
		lp.width = (int) (display.getWidth() * 0.9);

		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		content_txt.setText(updataMsg);
	}



	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering the observer stops further progress queries after the activity is gone.
		// The notification is cancelled only if the fallback task was started.
		isCancel = true;
		try {
			if (downloadObserver != null){
				getContentResolver().unregisterContentObserver(downloadObserver);
			}
			if (updateVersionTask != null){
				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancel(UpdateVersionTask.NotificationID);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	private void initView() {
		dowlayout = (LinearLayout) findViewById(R.id.dowload_layout);
		loadlayout = (FrameLayout) findViewById(R.id.jindutiao_layout);
		progress_pb = (ProgressBar) findViewById(R.id.progress_pb);
		progress_pb.setMax(100);
		progress_pb.setProgress(0);
		load_txt = (TextView) findViewById(R.id.load_txt);

		content_txt = (TextView) findViewById(R.id.content_txt);
		Button b = (Button) findViewById(R.id.exitBtn1);
		// The exit button appears only for optional updates.
		if (isforce == 1) {
			b.setVisibility(View.VISIBLE);
		} else if (isforce == 2) {
			b.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In forced mode the back key is consumed, so the dialog can't be dismissed without
		// updating.
		if (keyCode == KeyEvent.KEYCODE_BACK && isforce == 2) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (isforce == 1) {

		} else if (!isDownloading) {

		}
		return true;
	}

	public void dowloadbtn(View view) {
		// Replaces the prompt layout with the progress layout before the download starts.
		dowlayout.setVisibility(View.GONE);
		loadlayout.setVisibility(View.VISIBLE);

		downloadApk();
	}

	private boolean isDownloading = false;

	public void exitbutton(View view) {
		finish();
	}

	private long downloadId ;

	private DownloadChangeObserver downloadObserver;
	private DownloadManager downloadManager;
	private UpdateVersionTask updateVersionTask;

	UpdateVersionTask.UpdateVersionListener updateVersionListener = new UpdateVersionTask.UpdateVersionListener() {

		@Override
		public void onUpdateSuccess() {
			// UI changes are posted with runOnUiThread, so they run on the main thread whichever
			// thread calls the listener.
			runOnUiThread(new Runnable() {
				public void run() {
					progress_pb.setProgress(100);
					load_txt.setText(getString(R.string.hotel_label_169) + String.valueOf(100) + "%");
				}
			});

			if (!isFinishing()){
				if(isforce == 2){
					Event.MyCloseClickEvent myCloseClickEvent = new Event.MyCloseClickEvent();
					myCloseClickEvent.setTag("close");
					EventBus.getDefault().post(myCloseClickEvent);
					FinishActivityManager.getManager().finishAllActivity();
					finish();
				}else{
					finish();
				}
			}

		}

		@Override
		public void onUpdateProgress(final int progress) {
			runOnUiThread(new Runnable() {
				public void run() {
					progress_pb.setProgress(progress);
					load_txt.setText(getString(R.string.hotel_label_169) + String.valueOf(progress) + "%");
				}
			});

		}

		@Override
		public void onUpdateFail() {
			Toast.makeText(getApplicationContext(), R.string.msg_download_error, Toast.LENGTH_SHORT).show();
			// 删除安装文件
			File file = new File(saveFileName);
			if (file.exists()) {
				file.delete();
			}
		}

		@Override
		public void onUpdateCancel() {
			// 删除安装文件
			File file = new File(saveFileName);
			if (file.exists()) {
				file.delete();
			}
		}
	};
	
	
	private void downloadApk() {
		DownLoadUtils downLoadUtils = DownLoadUtils.getInstance(this);
		try {
			if (downLoadUtils.canDownload(this)){
				// The saved id -1 means no earlier system download was recorded.
				long id =  CommonPreferenceConfig.getInstance(getApplicationContext()).getValue("extra_download_id", -1L);
				if (id != -1){
					int status = downLoadUtils.getDownloadStatus(id);
					if (DownloadManager.STATUS_SUCCESSFUL == status){
						Uri uri = downLoadUtils.getDownloadUri(id);
						if (uri != null){
							PackageInfo info = downLoadUtils.getApkInfo(this , uri.getPath());
							// If compare rejects the APK already on disk, the old download record
							// and its file are removed, and control falls through to queue a fresh
							// download.
							boolean msg = downLoadUtils.compare(info, this);
							if (msg){
								// A file URI can be installed from its path directly. A content
								// URI has no usable file path, so the real location is queried
								// from DownloadManager instead.
								if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
									//本地地址
									installApk(uri.getPath());
								} else {
									String path = downLoadUtils.queryDownloadUrl(id);
									if (!StringUtil.isEmpty(path)){
										//下载地址
										installApk(path);
									}
								}
								return;
							}else{
								downLoadUtils.getDownloadManager().remove(id);
								new FileUtils().deleteFile(uri.getPath());
							}
						}
					}

				}
				// The new id is saved so that a later launch can find and reuse the completed
				// download.
				long newDownloadId = downLoadUtils.download(apkUrl , getString(R.string.app_name) , "moguding");

				CommonPreferenceConfig.getInstance(getApplicationContext()).saveValue("extra_download_id", newDownloadId);
				try {
					downloadObserver = new DownloadChangeObserver();
					// Watching my_downloads with descendants true makes onChange fire on every
					// progress update of app-owned downloads.
					getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true,
							downloadObserver);
				}catch (Exception e){
					e.printStackTrace();
				}
			}else{
				updateVersionTask = new UpdateVersionTask(this, savePath, saveFileName, updateVersionListener);
				updateVersionTask.execute(apkUrl);
			}
		}catch (Exception e){
			// Any exception in the DownloadManager path, including a failed canDownload check,
			// falls back to downloading with UpdateVersionTask.
			updateVersionTask = new UpdateVersionTask(this, savePath, saveFileName, updateVersionListener);
			updateVersionTask.execute(apkUrl);
		}
	}

	private void installApk(String filePath) {
		File file = new File(filePath);
		// A missing file makes this return without starting the installer or finishing the
		// activity.
		if (!file.exists()) {
			return;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// The package-archive MIME type routes the intent to the system package installer.
		// FLAG_ACTIVITY_NEW_TASK lets it start outside this activity's task.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
		if(!isFinishing()){
			if(isforce == 2){
				Event.MyCloseClickEvent myCloseClickEvent = new Event.MyCloseClickEvent();
				myCloseClickEvent.setTag("close");
				EventBus.getDefault().post(myCloseClickEvent);
				FinishActivityManager.getManager().finishAllActivity();
				finish();
			}else{
				finish();
			}
		}
	}

	private boolean isCancel = false;

	private boolean isCanceled() {
		return isCancel;
	}

	class DownloadChangeObserver extends ContentObserver {
		public DownloadChangeObserver() {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			updateView();
		}
	}

	public void updateView() {
		// A field value of 0 means the id has not been loaded yet, so it is read from preferences,
		// where the download id was stored when the download was queued.
		if (downloadId == 0){
			downloadId = CommonPreferenceConfig.getInstance(getApplicationContext()).getValue("extra_download_id", -1L);
		}
		int[] bytesAndStatus = getBytesAndStatus(downloadId);
		// The status value is sent as the message object, but handleMessage only reads arg1 and
		// arg2.
		handler.sendMessage(handler.obtainMessage(0, bytesAndStatus[0],bytesAndStatus[1], Integer.valueOf(bytesAndStatus[2])));
	}

	/**
	 * 通过query查询下载状态，包括已下载数据大小，总大小，下载状态
	 */
	public int[] getBytesAndStatus(long downloadId) {
		// The defaults -1, -1 and 0 are returned when the query finds no row or throws; the
		// finally block always closes the cursor.
		int[] bytesAndStatus = new int[] { -1, -1, 0 };
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor c = null;
		try {
			if (downloadManager == null){
				downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			}
			if (null == query){
				finish();
			}else{
				c = downloadManager.query(query);
			}
			if (c != null && c.moveToFirst()) {
				//已经下载的字节数
				bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				//总需下载的字节数
				bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				//状态所在的列索引
				bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return bytesAndStatus;
	}

	/**
	 * Formats the ratio as a percentage with two decimals. For example, 512 of 2048 gives 0.25,
	 * which formats as "25.00%".
	 */
	private String getPercent(int soFar, int max) {
		double fSoFar = (double) soFar;
		double fMax = (double) max;
		return new DecimalFormat("0.00%").format(fSoFar * 1 / fMax);
	}
}

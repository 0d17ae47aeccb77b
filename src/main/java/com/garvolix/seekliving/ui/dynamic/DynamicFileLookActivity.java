/*
 * Shows one file that arrives as one of three intent extras, drives its download and lets the user
 * pause, continue and open it. initData turns whichever extra is present into a DynamicFileEntity
 * and looks it up in DaoTable by file ID. From the stored complete and total sizes it picks one of
 * three panels: downloading, paused or complete. A DownloadTask's listener pushes progress into
 * both count views and, on finish, saves the entity as downloaded and shows the complete panel.
 * The title-bar back and the back key both cancel the task before the screen closes.
 */
package com.garvolix.seekliving.ui.dynamic;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.db.DaoTable;
import com.garvolix.seekliving.db.DynamicFileEntity;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.entity.NoticeFileEntity;
import com.garvolix.seekliving.nim.file.FileDisplayActivity;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.moguding_3_0.ui.file.download.DownloadTask;
import com.garvolix.seekliving.moguding_3_0.ui.file.download.DownloadTaskListener;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.util.file.FileSizeUtil;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 动态文件预览界面
 */
public class DynamicFileLookActivity extends TitleBarActivity {
	private static String TAG = "DynamicFileLookActivity";

	/**
	 * One single-thread executor shared by every instance of this screen, so tasks queued by
	 * startDownload run one after another, off the main thread.
	 */
	private static Executor pool = Executors.newSingleThreadExecutor();

	private ImageView file_type_iv;
	private TextView file_name_tv;
	private LinearLayout downloading_ll;
	private TextView downloading_count_tv;
	private ProgressBar downloading_progressBar;
	private ImageView downloading_operator_iv;
	private LinearLayout download_pause_ll;
	private TextView download_pause_count_tv;
	private Button download_continue_btn;
	private LinearLayout download_complete_ll;
	private Button download_complete_btn;
	/**
	 * 动态ID
	 */
	private String homePkid;
	/**
	 * Set by startDownload and continueDownload, then cancelled and cleared by stopDownload.
	 */
	private DownloadTask downloadTask;// 下载任务

	private DaoTable daoTable;// 数据库操作类
	/**
	 * The one file this screen handles; all three buttons, both back paths and the task
	 * constructors use it.
	 */
	private DynamicFileEntity dynamicFileEntity;// 动态文件实体类

	/**
	 * Given to each DownloadTask. updateProcess and finishDownload write the same downloaded/total
	 * text into both count views, so the paused panel already shows current numbers when it is
	 * switched to.
	 */
	private DownloadTaskListener downloadTaskListener = new DownloadTaskListener() {

		@Override
		public void updateProcess(DownloadTask downloadTask) {
			DynamicFileEntity dynamicFileEntity = downloadTask
					.getDynamicFileEntity();
			String fileID = dynamicFileEntity.getFileID();
			if (dynamicFileEntity != null
					&& fileID.equals(dynamicFileEntity.getFileID())) {
				downloading_progressBar.setProgress(downloadTask
						.getDownloadPercent());
				// 动态文件下载中数量的统计(文件已下载大小---文件总大小)
				downloading_count_tv.setText(getString(
						R.string.file_download,
						FileSizeUtil.formatFileSize(
								downloadTask.getPreviousFileSize(), true),
						FileSizeUtil.formatFileSize(downloadTask.getTotalSize(),
								true)));
				// 动态文件暂停下载中数量的统计(文件已下载大小---文件总大小)
				download_pause_count_tv.setText(getString(
						R.string.file_download,
						FileSizeUtil.formatFileSize(
								downloadTask.getPreviousFileSize(), true),
						FileSizeUtil.formatFileSize(downloadTask.getTotalSize(),
								true)));
			}
		}

		@Override
		public void finishDownload(DownloadTask downloadTask) {
			// Acts only when the finished task's file ID matches this screen's entity, so a finish
			// for another file is ignored.
			String fileID = downloadTask.getDynamicFileEntity().getFileID();
			if (dynamicFileEntity != null
					&& fileID.equals(dynamicFileEntity.getFileID())) {
				// Persists the downloaded state, so the row that initData finds on a later visit
				// reflects it.
				dynamicFileEntity.setIsDowload(DynamicFileEntity.DOWNLOADED);// 设置文件成功下载
				daoTable.saveOrUpdate(dynamicFileEntity);// 更新数据库操作

				// Progress is set to 100 directly rather than read from the task.
				downloading_progressBar.setProgress(100);// 文件下载完成，剩余进度条设置为100%
				// 动态文件下载完成数量的统计(文件已下载大小---文件总大小)
				downloading_count_tv.setText(getString(
						R.string.file_download,
						FileSizeUtil.formatFileSize(
								dynamicFileEntity.getCompleteSize(), true),
						FileSizeUtil.formatFileSize(downloadTask.getTotalSize(),
								true)));
				// 动态文件暂停下载中数量的统计(文件已下载大小---文件总大小)
				download_pause_count_tv.setText(getString(
						R.string.file_download,
						FileSizeUtil.formatFileSize(
								dynamicFileEntity.getCompleteSize(), true),
						FileSizeUtil.formatFileSize(downloadTask.getTotalSize(),
								true)));
				// 3 selects the completed panel in setStateView.
				setStateView(3);

				LogUtils.i(TAG, dynamicFileEntity.getFileName() + "下载完成");
			}
		}

		@Override
		public void preDownload() {
			// Callbacks only post a message. handleMessage runs on the thread that built the
			// activity, where the toast is shown.
			handler.sendEmptyMessage(MSG_PRE_DOWNLOAD);

		}

		@Override
		public void errorDownload(int errorCode) {
			handler.sendEmptyMessage(MSG_ERROR_DOWNLOAD);
		}
	};

	/**
	 * Marks the entity DOWNLOADING in memory only (nothing is saved), builds a new task over it
	 * and queues execute() on the shared pool. The runnable reads the field when it runs, so if
	 * stopDownload clears the field first, nothing executes.
	 */
	private synchronized void startDownload(DynamicFileEntity info) {
		if (info == null) {
			return;
		}
		info.setIsDowload(DynamicFileEntity.DOWNLOADING);// 下载中...

		try {
			downloadTask = new DownloadTask(this.getApplicationContext(), info,
					downloadTaskListener);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		// 在单线程池中执行下载任务
		pool.execute(new Runnable() {
			@Override
			public void run() {
				if (downloadTask != null) {
					downloadTask.execute();
				}
			}
		});
	}

	/**
	 * Pausing is the same as stopping: the task is cancelled and dropped, and continueDownload
	 * later builds a fresh one over the same entity.
	 */
	private synchronized void pauseDownload(DynamicFileEntity info) {
		stopDownload(info);
	}

	private synchronized void stopDownload(DynamicFileEntity info) {

		if (info == null) {
			return;
		}

		// A null entity returns before this point and leaves any task untouched.
		if (downloadTask != null) {
			// 取消当前下载任务
			downloadTask.onCancelled();
			downloadTask = null;
		}
	}

	/**
	 * Same setup as startDownload, but calls execute() directly instead of through the pool.
	 */
	private synchronized void continueDownload(DynamicFileEntity info) {
		if (info == null) {
			return;
		}
		info.setIsDowload(DynamicFileEntity.DOWNLOADING);// 下载中...

		try {
			downloadTask = new DownloadTask(this.getApplicationContext(), info,
					downloadTaskListener);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		if (downloadTask != null) {
			downloadTask.execute();
		}
	}

	/**
	 * The two codes the listener posts to handler; MSG_PRE_DOWNLOAD causes no action.
	 */
	private static final int MSG_PRE_DOWNLOAD = 0;
	private static final int MSG_ERROR_DOWNLOAD = 1;
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_ERROR_DOWNLOAD:
				ToastUtil.show(DynamicFileLookActivity.this, "下载失败");
				break;

			case MSG_PRE_DOWNLOAD:
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData fills the icon and name views and
		// calls setStateView on the found views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_file_look);
		initTitle();
		initView();
		initData();
	}

	private void initTitle() {
		showBackImage(true);
		setTitleName(R.string.file_look_text);
		// Leaving through the title bar cancels any running task before finishing.
		setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pauseDownload(dynamicFileEntity);
				finish();
			}
		});
	}

	private void initView() {
		file_type_iv = (ImageView) findViewById(R.id.file_type_iv);
		file_name_tv = (TextView) findViewById(R.id.file_name_tv);

		downloading_ll = (LinearLayout) findViewById(R.id.downloading_ll);
		downloading_count_tv = (TextView) findViewById(R.id.downloading_count_tv);
		downloading_progressBar = (ProgressBar) findViewById(R.id.downloading_progressBar);
		downloading_operator_iv = (ImageView) findViewById(R.id.downloading_operator_iv);
		downloading_operator_iv.setOnClickListener(onClickView());

		download_pause_ll = (LinearLayout) findViewById(R.id.download_pause_ll);
		download_pause_count_tv = (TextView) findViewById(R.id.download_pause_count_tv);
		download_continue_btn = (Button) findViewById(R.id.download_continue_btn);
		download_continue_btn.setOnClickListener(onClickView());

		download_complete_ll = (LinearLayout) findViewById(R.id.download_complete_ll);
		download_complete_btn = (Button) findViewById(R.id.download_complete_btn);
		download_complete_btn.setOnClickListener(onClickView());
	}

	/**
	 * One listener type serves all three buttons and dispatches on the view ID.
	 */
	private View.OnClickListener onClickView() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.downloading_operator_iv:
					// 下载时暂停功能
					pauseDownload(dynamicFileEntity);
					setStateView(2);// 动态文件详情下载暂停的界面设置
					break;

				case R.id.download_continue_btn:
					// 暂停时继续下载功能
					continueDownload(dynamicFileEntity);
					setStateView(1);// 动态文件详情下载中的界面设置
					break;

				case R.id.download_complete_btn:
					// 下载完成时打开文件
					lookFile(dynamicFileEntity);
					break;

				default:
					break;
				}
			}
		};

	}

	/**
	 * 初始化动态详情内容
	 */
	private void initData() {
		Intent intent = getIntent();
		homePkid = intent.getStringExtra("homePkid");

		// These keep their empty or zero defaults when no known extra is present. Each block below
		// overwrites the same locals, so if several extras are present, the last one checked
		// (fileAttachment) wins.
		String fileId = "";// 文件ID
		String fileUrl = "";// 文件下载URL
		String fileType = "";// 文件类型
		String fileName = "";// 文件名称
		long fileSize = 0;// 文件大小

		if (intent.hasExtra("picEntity")) {
			Picmlist picEntity = (Picmlist) intent.getSerializableExtra("picEntity");
			fileId = picEntity.getPkid();
			fileUrl = HttpConfig.getInstance().getImageAddress()
					+ picEntity.getImgurl();
			// Example: for an imgurl ending "/a/report.PDF", fileType becomes "pdf" (text after
			// the last dot, lowercased) and fileName becomes "report.PDF" (text after the last
			// slash).
			fileType = fileUrl.substring(fileUrl.lastIndexOf(".") + 1,
					fileUrl.length()).toLowerCase();
			fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1,
					fileUrl.length());

			// 动态详情文件列表界面的文件类型设置
			if (fileUrl.endsWith("doc") || fileUrl.endsWith("docx")) {
				file_type_iv.setImageResource(R.drawable.file_doc_icon);
			} else if (fileUrl.endsWith("xlsx") || fileUrl.endsWith("xls")) {
				file_type_iv.setImageResource(R.drawable.file_excel_icon);
			} else if (fileUrl.endsWith("pdf")) {
				file_type_iv.setImageResource(R.drawable.file_pdf_icon);
			} else if (fileUrl.endsWith("txt")) {
				file_type_iv.setImageResource(R.drawable.file_txt_icon);
			} else {
				file_type_iv.setImageResource(R.drawable.file_other_icon);
			}

			file_name_tv.setText(fileName);
		}
		if (intent.hasExtra("noticeFileEntity")) {
			NoticeFileEntity noticeFileEntity = (NoticeFileEntity) intent
					.getSerializableExtra("noticeFileEntity");
			fileId = noticeFileEntity.getItemId();
			fileUrl = HttpConfig.getInstance().getImageAddress()
					+ noticeFileEntity.getItemUrl();
			// The type comes from the entity's own field, not from the URL.
			fileType = noticeFileEntity.getItemType().toLowerCase();
			fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1,
					fileUrl.length());
			// Only the notice and chat sources supply a size. The picture source leaves 0, which
			// sends an existing row straight to downloading below.
			fileSize = noticeFileEntity.getItemSize();

			// 日程或公告详情文件列表界面的文件类型设置
			setFileType(fileType);

			file_name_tv.setText(noticeFileEntity.getItemName());
		}
		if (intent.hasExtra("fileAttachment")) {
			FileAttachment fileAttachment = (FileAttachment) intent
					.getSerializableExtra("fileAttachment");
			fileId = fileAttachment.getMd5();
			fileUrl = fileAttachment.getOriginalUrl();
			fileType = fileAttachment.getExtension().toLowerCase();
			// A name without a dot gets the extension appended, e.g. "notes" with extension "txt"
			// becomes "notes.txt".
			if (fileAttachment.getFileName().contains(".")) {
				fileName = fileAttachment.getFileName();
			} else {
				fileName = fileAttachment.getFileName() + "." + fileType;
			}
			fileSize = fileAttachment.getSize();

			// 聊天文件列表界面的文件类型设置
			setFileType(fileType);

			file_name_tv.setText(fileAttachment.getDisplayName());
		}

		// Cut down to the last path segment, so the local path built from it by joining with
		// getDirPath() + "/file/" stays in that folder.
		fileName = getLocalFileName(fileName);

		daoTable = new DaoTable(DynamicFileLookActivity.this);
		// The file ID is the database key. A found row decides whether to download again, show
		// paused or show complete.
		Object object = daoTable.findById(DynamicFileEntity.class, fileId);
		if (object == null) {
			dynamicFileEntity = new DynamicFileEntity();
			dynamicFileEntity.setFileID(fileId);
			dynamicFileEntity.setFilePath(fileUrl);
			dynamicFileEntity.setFileType(fileType);
			dynamicFileEntity.setFileName(fileName);// 文件名称
			dynamicFileEntity.setHomePkid(homePkid);// 动态ID
			dynamicFileEntity.setIsDowload(DynamicFileEntity.UNDOWNLOAD);// 动态文件未下载
			dynamicFileEntity.setCompleteSize(0);// 设置默认下载进度为0
			dynamicFileEntity.setFileSize(fileSize);// 文件大小设置
			dynamicFileEntity.setPause(false);
			// First visit: the row is saved as UNDOWNLOAD with zero progress, then the download
			// starts at once.
			daoTable.save(dynamicFileEntity);// 第一次保存至数据库
			setStateView(1);// 动态文件详情下载中的界面设置
			// 开始下载
			startDownload(dynamicFileEntity);
		} else {
			dynamicFileEntity = (DynamicFileEntity) object;
			// The name is refreshed from the current source, because the local path is built from
			// it.
			dynamicFileEntity.setFileName(fileName);
			long completeSize = dynamicFileEntity.getCompleteSize();
			long totalSize = dynamicFileEntity.getFileSize();
			// With no known total size there is nothing to compare against, so the download starts
			// again.
			if (totalSize == 0) {
				setStateView(1);// 动态文件详情下载中的界面设置
				// 开始下载
				startDownload(dynamicFileEntity);
			} else if (completeSize == totalSize) {// 已下载完成
				dynamicFileEntity.setPause(false);
				FileUtils fileUtils = new FileUtils();
				String fullPath = fileUtils.getDirPath() + "/file/"
						+ dynamicFileEntity.getFileName();
				File targetFile = new File(fullPath);
				// Completion also needs the file to exist at the same path lookFile opens.
				if (targetFile.exists()) {
					setStateView(3);// 动态文件详情下载完成的界面设置
				} else {
					// 下载完成，但本地文件已删除，再次开始下载
					dynamicFileEntity.setCompleteSize(0);// 设置默认下载进度为0
					daoTable.update(dynamicFileEntity);// 更新数据库
					setStateView(1);// 动态文件详情下载中的界面设置
					startDownload(dynamicFileEntity);
				}
			} else {
				// A partial download is shown paused; nothing starts until the user presses
				// continue.
				dynamicFileEntity.setPause(true);
				setStateView(2);// 动态文件详情下载暂停的界面设置
			}
		}
	}

	/**
	 * 取文件名的最后一段，保证文件保存在下载目录内
	 * 
	 * @param name
	 */
	private static String getLocalFileName(String name) {
		// File.getName keeps the text after the last separator, e.g. "a/b/c.pdf" gives "c.pdf".
		// "." and ".." would point at a directory, so they become "_".
		String baseName = new File(name).getName();
		if (baseName.equals(".") || baseName.equals("..")) {
			return "_";
		}
		return baseName;
	}

	/**
	 * 根据文件类型设置文件图标
	 * 
	 * @param fileType
	 */
	private void setFileType(String fileType) {
		// Callers pass a lowercased extension, so an upper-case "PDF" from the source arrives here
		// as "pdf". Any unlisted type gets the other icon.
		switch (fileType) {
		case "doc":
		case "docx":
			file_type_iv.setImageResource(R.drawable.file_doc_icon);
			break;

		case "xlsx":
		case "xls":
			file_type_iv.setImageResource(R.drawable.file_excel_icon);
			break;

		case "pdf":
			file_type_iv.setImageResource(R.drawable.file_pdf_icon);
			break;

		case "txt":
			file_type_iv.setImageResource(R.drawable.file_txt_icon);
			break;

		default:
			file_type_iv.setImageResource(R.drawable.file_other_icon);
			break;
		}
	}

	/**
	 * 文件下载状态界面设置
	 * 
	 * @param flag
	 */
	private void setStateView(int flag) {
		// 动态文件下载中数量的统计(文件已下载大小---文件总大小)
		downloading_count_tv.setText(getString(R.string.file_download,
				FileSizeUtil.formatFileSize(
						dynamicFileEntity.getCompleteSize(), true),
				FileSizeUtil.formatFileSize(dynamicFileEntity.getFileSize(),
						true)));

		// 动态文件暂停下载中数量的统计(文件已下载大小---文件总大小)
		download_pause_count_tv.setText(getString(R.string.file_download,
				FileSizeUtil.formatFileSize(
						dynamicFileEntity.getCompleteSize(), true),
				FileSizeUtil.formatFileSize(dynamicFileEntity.getFileSize(),
						true)));

		// Only flags 1, 2 and 3 switch panels; any other value only refreshes the counts. The
		// counts here come from the entity, not from a task.
		if (flag == 1) {// 文件下载中...
			downloading_ll.setVisibility(View.VISIBLE);
			download_pause_ll.setVisibility(View.GONE);
			download_complete_ll.setVisibility(View.GONE);
		} else if (flag == 2) {// 文件下载暂停了...
			downloading_ll.setVisibility(View.GONE);
			download_pause_ll.setVisibility(View.VISIBLE);
			download_complete_ll.setVisibility(View.GONE);
		} else if (flag == 3) {// 文件下载完成了...
			downloading_ll.setVisibility(View.GONE);
			download_pause_ll.setVisibility(View.GONE);
			download_complete_ll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 文件查看打开
	 * 
	 * @param dynamicEntity
	 */
	private void lookFile(DynamicFileEntity dynamicEntity) {
		// Dots are stripped, so ".pdf" and "pdf" match alike. Office, PDF and text files go to
		// FileDisplayActivity and images go to the gallery. Everything else goes to any app that
		// handles ACTION_VIEW with the type from Tools.getMIMEType.
		String fileType = dynamicEntity.getFileType().replace(".", "");
		if (fileType.equals("doc") || fileType.equals("docx")
				|| fileType.equals("xls") || fileType.equals("xlsx")
				|| fileType.equals("ppt") || fileType.equals("pptx")
				|| fileType.equals("pdf") || fileType.equals("txt")) {
			FileUtils fileUtils = new FileUtils();
			String fullPath = fileUtils.getDirPath() + "/file/"
					+ dynamicEntity.getFileName();
			FileDisplayActivity.openActivity(DynamicFileLookActivity.this, new File(fullPath).getAbsolutePath());
		} else if (fileType.equals("png") || fileType.equals("gif")
				|| fileType.equals("jpg") || fileType.equals("jpeg")) {
			FileUtils fileUtils = new FileUtils();
			String fullPath = fileUtils.getDirPath() + "/file/"
					+ dynamicEntity.getFileName();
			File file = new File(fullPath);
			openImageGalleryView(file.getAbsolutePath());

		} else {
			FileUtils fileUtils = new FileUtils();
			String fullPath = fileUtils.getDirPath() + "/file/"
					+ dynamicEntity.getFileName();
			File file = new File(fullPath);
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// 在新的任务中打开
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(file),
						Tools.getMIMEType(file));
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// On either failure the local file is marked for deletion at process exit and a
				// toast is shown.
				file.deleteOnExit();
				ToastUtil.show(DynamicFileLookActivity.this, "文件打开失败...");
				e.printStackTrace();
			} catch (Exception e) {
				file.deleteOnExit();
				ToastUtil.show(DynamicFileLookActivity.this, "文件打开失败...");
				e.printStackTrace();
			}
		}

	}

	// 进入大图展示界面
	private void openImageGalleryView(String filePath) {
		try {
			List<GalleryImage> galleryImages = new ArrayList<GalleryImage>();
			// The gallery gets a one-item list holding the local path.
			GalleryImage galleryImage = new GalleryImage();
			galleryImage.setUrl(filePath);
			galleryImages.add(galleryImage);
			Intent intent = new Intent(DynamicFileLookActivity.this,
					ProductImageGalleryActivity.class);
			intent.putExtra("index", 1);
			intent.putExtra("imglist", (Serializable) galleryImages);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also cancels the task; the default handling still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			pauseDownload(dynamicFileEntity);
		}
		return super.onKeyDown(keyCode, event);
	}
}

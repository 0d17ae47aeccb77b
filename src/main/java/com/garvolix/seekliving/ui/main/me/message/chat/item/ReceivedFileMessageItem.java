/*
 * Renders a received file message row and lets the user fetch or open the file. onInitLayout binds
 * the views once. Then each onRefreshView for a received FILE message calls setFileMessageContent,
 * which fills in the name, size and state from the body's local path and installs a click handler.
 * A click either downloads the file through EMChatManager, with a ProgressDialog and row updates
 * posted to the activity's UI thread, or opens the existing file through FileUtils. Whether the
 * file exists on disk is the only download state the row relies on.
 */
package com.garvolix.seekliving.ui.main.me.message.chat.item;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.messagebody.AbsFileMessageBody;
import com.sm.lib.ui.AdapterCallBack;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件接收 描述：默认实现的单聊文件消息类。
 */
public class ReceivedFileMessageItem extends BaseMessageItem {
	private TextView fileName;
	private TextView fileSize;
	private ProgressBar progressBar;
	private ImageView staus;
	private TextView fileDownloadState;
	/**
	 * Kept for dialogs, toasts and runOnUiThread; the download callbacks cast it to Activity, so
	 * the item must be built with an Activity context or they throw ClassCastException.
	 */
	private Context context;
	private LinearLayout container;

	public ReceivedFileMessageItem(Context context, AdapterCallBack callBack,
			IConversation conversation, ViewGroup containParentView) {
		super(context, callBack, conversation, containParentView);
		this.context = context;
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_chat_row_received_file;
	}

	@Override
	public void onInitLayout(View view) {
		super.onInitLayout(view);
		fileName = (TextView) findViewById(R.id.tv_file_name);
		fileSize = (TextView) findViewById(R.id.tv_file_size);
		progressBar = (ProgressBar) findViewById(R.id.pb_message_sending);
		staus = (ImageView) findViewById(R.id.iv_message_status);
		fileDownloadState = (TextView) findViewById(R.id.tv_file_state);
		container = (LinearLayout) findViewById(R.id.ll_file_container);

	}

	@Override
	public void onRefreshView(int position, IMessage model) {
		super.onRefreshView(position, model);
		if (model != null && model.getType() == IMessage.MessageType.FILE
				&& model.getDirect() == IMessage.Direct.RECEIVE) {
			setFileMessageContent();
		}
	}

	/** 设置文件消息内容 */
	private void setFileMessageContent() {

		final AbsFileMessageBody fileBody = (AbsFileMessageBody) getMessage()
				.getBody();

		fileName.setText(fileBody.getFileName());
		// File.length() returns 0 for a missing file, so before a download getSizeString turns
		// this into an empty size label.
		long length = new File(fileBody.getLocalUrl()).length();
		fileSize.setText(getSizeString(length));
		fileDownloadState
				.setText(new File(fileBody.getLocalUrl()).exists() ? "已下载" : "未下载");
		container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Existence is checked again at click time rather than captured at bind time, so a
				// file that finished downloading after the bind is opened instead of fetched
				// again.
				File file = new File(fileBody.getLocalUrl());
				if (!file.exists()) {
					DownloadFile(fileBody);
				} else {
					try {
						FileUtils.openFile(context, file);
					} catch (Exception e) {
						Toast.makeText(context, "无法打开此类型的文件",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/** 下载文件 */
	private void DownloadFile(final AbsFileMessageBody fileBody) {
		fileDownloadState.setText("正在下载");
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle("下载进度");
		dialog.setIndeterminate(false);
		dialog.setCancelable(false);
		dialog.setProgress(100);
		dialog.show();

		// Extra request headers for the download; the share-secret entry is added only when the
		// body carries a non-empty secret.
		Map<String, String> maps = new HashMap<String, String>();
		if (!TextUtils.isEmpty(fileBody.getSecret())) {
			maps.put("share-secret", fileBody.getSecret());
		}

		EMChatManager.getInstance().downloadFile(fileBody.getRemoteUrl(),
				fileBody.getLocalUrl(), maps, new EMCallBack() {

					@Override
					public void onProgress(final int progress, String status) {

						dialog.setProgress(progress);

					}

					@Override
					public void onSuccess() {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								fileDownloadState.setText("已下载");
								long length = new File(fileBody.getLocalUrl())
										.length();
								fileSize.setText(getSizeString(length));
								dialog.dismiss();
							}
						});
					}

					@Override
					public void onError(int code, String message) {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								fileDownloadState.setText("未下载");
								// Deleting the partial local file keeps the click handler's
								// existence check meaningful, so the next click starts a fresh
								// download instead of trying to open an incomplete file.
								new File(fileBody.getLocalUrl()).delete();
								dialog.dismiss();
							}
						});
					}
				});
	}

	/**
	 * 获取文件大小的描述
	 * 
	 * @param length 文件字节数
	 * @return 大小描述，长度为 0 时返回空串
	 */
	private String getSizeString(long length) {
		// Picks a unit from the byte count using integer division: 512 gives "512bytes", 1536
		// gives 1536/1024 = "1KB", exactly 1048576 still falls in the KB branch as "1024KB", and
		// 3000000 gives 3000000/1048576 = "2MB".
		String charSequence = "";
		// Zero maps to an empty label, which is what a row for a not-yet-downloaded file shows.
		if (length == 0) {
			charSequence = "";
		} else if (length < 1024) {
			charSequence = length + "bytes";
		} else if (length >= 1024 && length <= 1024 * 1024) {
			charSequence = (length / 1024) + "KB";
		} else {
			charSequence = (length / (1024 * 1024)) + "MB";
		}
		return charSequence;
	}
}

/*
 * Renders a sent file message row. Each refresh of an outgoing FILE message fills in the file
 * name, a size label computed from the local file and a sending or sent label from the message
 * status. It also installs a click handler that opens the local file. onSendMessageSuccess
 * switches the state label to sent without rebinding the rest of the row.
 */
package com.garvolix.seekliving.ui.main.me.message.chat.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.messagebody.AbsFileMessageBody;
import com.sm.lib.ui.AdapterCallBack;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.FileUtils;

import java.io.File;

/**
 * 文件发送 描述：默认实现的单聊文件消息类。
 */
public class SendFileMessageItem extends BaseMessageItem {
	private TextView fileName;
	private TextView fileSize;
	private ProgressBar progressBar;
	private ImageView staus;
	private TextView fileDownloadState;
	private Context context;
	private LinearLayout container;

	public SendFileMessageItem(Context context, AdapterCallBack callBack,
			IConversation conversation, ViewGroup containParentView) {
		super(context, callBack, conversation, containParentView);
		this.context = context;
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_chat_row_sent_file;
	}

	@Override
	public void onInitLayout(View view) {
		super.onInitLayout(view);
		fileName = (TextView) findViewById(R.id.tv_file_name);
		fileSize = (TextView) findViewById(R.id.tv_file_size);
		fileDownloadState = (TextView) findViewById(R.id.tv_file_state);
		container = (LinearLayout) findViewById(R.id.ll_file_container);
	}
	
	/**
	 * Updates only the state label; the name and size stay as they were last bound.
	 */
	@Override
	public void onSendMessageSuccess() {
		super.onSendMessageSuccess();
		fileDownloadState.setText("已发送");
	}


	@Override
	public void onRefreshView(int position, IMessage model) {
		super.onRefreshView(position, model);
		if (model != null && model.getType() == IMessage.MessageType.FILE
				&& model.getDirect() == IMessage.Direct.SEND) {
			setFileMessageContent();
		}
	}

	/** 设置文件消息内容 */
	private void setFileMessageContent() {

		final AbsFileMessageBody fileBody = (AbsFileMessageBody) getMessage()
				.getBody();

		fileName.setText(fileBody.getFileName());
		// File.length() gives 0 when the local file is missing.
		long mLong = new File(fileBody.getLocalUrl()).length();
		String charSequence = "";
		// There is no zero case here, so 0 shows "0bytes". Integer division sets the other labels:
		// 1536 gives "1KB", exactly 1048576 gives "1024KB" and 5242880 gives "5MB".
		if (mLong < 1024) {
			charSequence = mLong + "bytes";
		} else if (mLong >= 1024 && mLong <= 1024 * 1024) {
			charSequence = (mLong / 1024) + "KB";
		} else {
			charSequence = (mLong / (1024 * 1024)) + "MB";
		}
		fileSize.setText(charSequence);
		
		
		IMessage message = getModel();
		// Sent messages still in progress are labelled "发送中"; all others are labelled "已发送".
		if (message.getDirect() == IMessage.Direct.SEND) {
			if (message.getStatus() == IMessage.Status.INPROGRESS) {
				fileDownloadState.setText("发送中");
			} else {
				fileDownloadState.setText("已发送");
			}
		} else {
			fileDownloadState.setText("已发送");
		}

		container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				File file = new File(fileBody.getLocalUrl());
				// When the local file is missing the click does nothing; when openFile throws, a
				// short toast reports that the file type cannot be opened.
				if (file.exists()) {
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
}

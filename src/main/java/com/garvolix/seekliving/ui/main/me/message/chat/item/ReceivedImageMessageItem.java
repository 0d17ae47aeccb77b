/*
 * Renders a received image message row. While the message is still downloading, the row shows a
 * placeholder and a percentage driven by a download callback set on the message body. Otherwise it
 * works out the local thumbnail and full-size paths from the body's remote URLs. A thumbnail
 * already in ImageCache is shown at once and made clickable to open ShowBigImage, with either the
 * local file or the secret and remote path so that screen can fetch it; on a cache miss, a
 * download task from the chat engine takes over the view. Opening the big image also sends a
 * one-time read ack for a non-group message.
 */
package com.garvolix.seekliving.ui.main.me.message.chat.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.messagebody.AbsFileMessageBody;
import com.sm.lib.chat.messagebody.AbsImageMessageBody;
import com.sm.lib.ui.AdapterCallBack;
import com.sm.lib.util.ImageCache;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.main.me.message.chat.ShowBigImage;

import java.io.File;

/**
 * 图片接收 描述：默认实现的单聊图片消息类。
 */
public class ReceivedImageMessageItem extends BaseMessageItem {
	private TextView percentTV;
	private ImageView sendPictureIV;

	public ReceivedImageMessageItem(Context context, AdapterCallBack callBack,
			IConversation conversation, ViewGroup containParentView) {
		super(context, callBack, conversation, containParentView);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_chat_row_received_picture;
	}

	@Override
	public void onInitLayout(View view) {
		super.onInitLayout(view);
		sendPictureIV = (ImageView) findViewById(R.id.iv_sendPicture);
		percentTV = (TextView) findViewById(R.id.percentage);
	}

	@Override
	public void onRefreshView(int position, IMessage model) {
		super.onRefreshView(position, model);
		if (model != null && model.getType() == IMessage.MessageType.IMAGE
				&& model.getDirect() == IMessage.Direct.RECEIVE) {
			setMessageContent();
		}
	}

	/** 设置图片消息内容 */
	private void setMessageContent() {
		IMessage message = getModel();

		if (message.getDirect() == IMessage.Direct.RECEIVE) {
			// INPROGRESS rows get only the placeholder and the progress callback; path resolution
			// and thumbnail loading wait until the status has changed and the row is bound again.
			if (message.getStatus() == IMessage.Status.INPROGRESS) {
				sendPictureIV.setImageResource(R.drawable.icon_chat_default_image);
				showDownloadImageProgress();
			} else {
				percentTV.setVisibility(View.GONE);
				sendPictureIV.setImageResource(R.drawable.icon_chat_default_image);
				AbsImageMessageBody imgBody = (AbsImageMessageBody) message
						.getBody();
				// The local URL only decides whether any image is loaded; both paths actually used
				// come from the image util, keyed by the remote URLs.
				if (imgBody.getLocalUrl() != null) {
					String remotePath = imgBody.getRemoteUrl();
					String filePath = getChatEngine().getImageUtil()
							.getImagePath(remotePath);
					String thumbRemoteUrl = imgBody.getThumbnailUrl();
					String thumbnailPath = getChatEngine().getImageUtil()
							.getThumbnailImagePath(thumbRemoteUrl);
					showImageView(thumbnailPath, filePath, imgBody.getRemoteUrl());
				}
			}
		}
	}

	private boolean showImageView(final String thumbernailPath,
			final String localFullSizePath, String remoteDir) {
		final String remote = remoteDir;
		// The cache is keyed by thumbnail path, so the same path string must be used when the
		// download task fills it.
		Bitmap bitmap = ImageCache.getInstance().get(thumbernailPath);
		if (bitmap != null) {
			// thumbnail image is already loaded, reuse the drawable
			sendPictureIV.setImageBitmap(bitmap);
			sendPictureIV.setClickable(true);
			sendPictureIV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(), ShowBigImage.class);
					File file = new File(localFullSizePath);
					// This check at click time decides between passing ShowBigImage a local file
					// Uri and passing it the secret plus the remote path to download from.
					if (file.exists()) {
						Uri uri = Uri.fromFile(file);
						intent.putExtra("imageUri", uri);
					} else {
						// The local full size pic does not exist yet.
						// ShowBigImage needs to download it from the server
						// first
						intent.putExtra("secret", ((AbsImageMessageBody) (getModel()
								.getBody())).getSecret());
						intent.putExtra("remotepath", remote);
					}
					// The ack is sent only for an unacked received message outside group chat;
					// setAcked(true) after a successful call stops repeats on later clicks. An ack
					// failure is only printed, and the viewer still opens.
					if (getMessage() != null
							&& getMessage().getDirect() == IMessage.Direct.RECEIVE
							&& !getMessage().isAcked()
							&& getMessage().getChatType() != IMessage.SMChatType.CHATTYPE_GROUP) {
						try {
							getChatEngine().getChatManager().ackMessageRead(
									getMessage().getFrom(), getMessage().getMsgId());
							getMessage().setAcked(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					getContext().startActivity(intent);
				}
			});

		} else {
			// On a cache miss, the engine's download task receives the view, both local paths and
			// the remote URL; it is started with a single empty-string argument.
			getChatEngine().newDownloadImageTask(getContext(), ShowBigImage.class,
					getMessage(), sendPictureIV, localFullSizePath,
					thumbernailPath, remoteDir).execute("");
		}
		// Both branches reach this line, so the result is always true.
		return true;
	}

	private void showDownloadImageProgress() {

		AbsFileMessageBody msgbody = (AbsFileMessageBody) getModel().getBody();
		percentTV.setVisibility(View.VISIBLE);
		// Each callback event is posted to the activity's UI thread, so getContext() must return
		// an Activity.
		msgbody.setDownloadCallback(new ICallBack() {

			@Override
			public void onSuccess() {
				Activity activity = (Activity) getContext();
				activity.runOnUiThread(new Runnable() {
					public void run() {
						percentTV.setVisibility(View.GONE);
						// Success and error both hide the percentage and call the adapter
						// callback's refresh, so the row is bound again from the message's current
						// status.
						getCallBack().refresh();
					}
				});
			}

			@Override
			public void onError(int code, String message) {
				Activity activity = (Activity) getContext();
				activity.runOnUiThread(new Runnable() {
					public void run() {
						percentTV.setVisibility(View.GONE);
						getCallBack().refresh();
					}
				});

			}

			@Override
			public void onProgress(final int progress, String status) {
				Activity activity = (Activity) getContext();
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// The progress value is shown as given, for example 42 becomes "42%".
						percentTV.setText(progress + "%");
					}
				});
			}

		});
	}
}

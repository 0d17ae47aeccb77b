/*
 * Adapts an SDK ImageMessageBody to the library's AbsImageMessageBody. Every getter and setter
 * forwards to the single wrapped SDK body, so that object holds the real state. When the wrapper
 * is built around a body taken from an existing message, changes made through it go straight into
 * that message's body.
 */
package com.sm.iml.hx.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.ImageMessageBody;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.messagebody.AbsImageMessageBody;
import com.sm.lib.chat.messagebody.IMessageBody;

import java.io.File;

class HXImageMessageBody extends AbsImageMessageBody {
	/**
	 * Wrapped SDK body that every accessor reads and writes.
	 */
	private ImageMessageBody messageBody;

	public HXImageMessageBody() {
		messageBody = new ImageMessageBody();
	}

	/**
	 * The file goes to both the superclass and a new SDK body, but the overridden accessors read
	 * only from the SDK body.
	 */
	public HXImageMessageBody(File file) {
		super(file);
		messageBody = new ImageMessageBody(file);
	}

	/**
	 * Wraps the given body without copying it, so setters here change that same body object.
	 */
	public HXImageMessageBody(ImageMessageBody body) {
		messageBody = body;
	}

	@Override
	public String getThumbnailUrl() {
		return messageBody.getThumbnailUrl();
	}

	@Override
	public void setThumbnailUrl(String thumbnailUrl) {
		messageBody.setThumbnailUrl(thumbnailUrl);
	}

	@Override
	public void setThumbnailSecret(String secret) {
		messageBody.setThumbnailSecret(secret);
	}

	@Override
	public String getThumbnailSecret() {
		return messageBody.getThumbnailSecret();
	}

	@Override
	public void setSendOriginalImage(boolean sendOriginalImage) {
		messageBody.setSendOriginalImage(sendOriginalImage);
	}

	@Override
	public boolean isSendOriginalImage() {
		return messageBody.isSendOriginalImage();
	}

	@Override
	public int getWidth() {
		return messageBody.getWidth();
	}

	@Override
	public int getHeight() {
		return messageBody.getHeight();
	}

	/**
	 * Adapts the library callback to the SDK's EMCallBack, passing each success, progress and
	 * error event through with its arguments unchanged.
	 */
	@Override
	public void setDownloadCallback(final ICallBack callBack) {
		messageBody.setDownloadCallback(new EMCallBack() {

			@Override
			public void onSuccess() {
				callBack.onSuccess();
			}

			@Override
			public void onProgress(int progress, String status) {
				callBack.onProgress(progress, status);
			}

			@Override
			public void onError(int code, String message) {
				callBack.onError(code, message);
			}
		});
	}

	@Override
	public String getFileName() {
		return messageBody.getFileName();
	}

	@Override
	public void setFileName(String filename) {
		messageBody.setFileName(filename);
	}

	@Override
	public String getLocalUrl() {
		return messageBody.getLocalUrl();
	}

	@Override
	public void setLocalUrl(String localUrl) {
		messageBody.setLocalUrl(localUrl);
	}

	@Override
	public String getRemoteUrl() {
		return messageBody.getRemoteUrl();
	}

	@Override
	public void setRemoteUrl(String remoteUrl) {
		messageBody.setRemoteUrl(remoteUrl);
	}

	@Override
	public void setSecret(String secret) {
		messageBody.setSecret(secret);
	}

	@Override
	public String getSecret() {
		return messageBody.getSecret();
	}

	public IMessageBody getMessageBody() {
		return null;
	}

}

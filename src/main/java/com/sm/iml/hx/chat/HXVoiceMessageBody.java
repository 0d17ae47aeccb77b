/*
 * Adapts the chat library's VoiceMessageBody to AbsVoiceMessageBody, forwarding length, file name,
 * URLs, secret, parcel writing and download callbacks to the wrapped body. The file-and-length
 * constructor hands those values to the superclass as well and then builds a fresh library body.
 * The other constructor adopts an existing library body and leaves the superclass to its
 * no-argument constructor.
 */
package com.sm.iml.hx.chat;

import android.os.Parcel;

import com.easemob.EMCallBack;
import com.easemob.chat.VoiceMessageBody;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.messagebody.AbsVoiceMessageBody;

import java.io.File;

class HXVoiceMessageBody extends AbsVoiceMessageBody {

	private VoiceMessageBody messageBody;

	/**
	 * Both the superclass and the new library body get the same file and length, but getLength
	 * afterwards reads only the library body.
	 */
	public HXVoiceMessageBody(File file, int length) {
		super(file, length);
		messageBody = new VoiceMessageBody(file, length);
	}

	public HXVoiceMessageBody(VoiceMessageBody messageBody) {
		this.messageBody = messageBody;
	}

	@Override
	public int getLength() {
		return messageBody.getLength();
	}

	@Override
	public int describeContents() {
		return messageBody.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		messageBody.writeToParcel(dest, flags);
	}

	/**
	 * Exposes the library body with its own type, so callers need no cast.
	 */
	public VoiceMessageBody getMessageBody() {
		return messageBody;
	}
	

	/**
	 * Wraps callback in an EMCallBack that relays success, progress and error with their arguments
	 * unchanged.
	 */
	@Override
	public void setDownloadCallback(final ICallBack callback) {
		messageBody.setDownloadCallback(new EMCallBack() {

			@Override
			public void onSuccess() {
				callback.onSuccess();
			}

			@Override
			public void onProgress(int progress, String status) {
				callback.onProgress(progress, status);
			}

			@Override
			public void onError(int code, String message) {
				callback.onError(code, message);
			}
		});

	}

	@Override
	public String getFileName() {
		return messageBody.getFileName();
	}

	@Override
	public void setFileName(String fileName) {
		messageBody.setFileName(fileName);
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

}

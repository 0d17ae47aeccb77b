/*
 * Wraps the chat library's VideoMessageBody so the app can handle it as an AbsVideoMessageBody.
 * Each constructor either builds a new library body or adopts an existing one. Every accessor, the
 * parcel write and the download callback then forward to that single wrapped body, which holds all
 * of the message state. getMessageBody hands the wrapped body back to callers that need the
 * library object itself.
 */
package com.sm.iml.hx.chat;

import android.os.Parcel;

import com.easemob.EMCallBack;
import com.easemob.chat.VideoMessageBody;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.messagebody.AbsVideoMessageBody;

import java.io.File;

class HXVideoMessageBody extends AbsVideoMessageBody {

	/**
	 * Holds every value of the message; the getters here keep no copy, so they always return what
	 * the wrapped body currently holds.
	 */
	private VideoMessageBody messageBody;

	public HXVideoMessageBody() {
		messageBody = new VideoMessageBody();
	}

	/**
	 * The video length and file length go straight to the library constructor; no range or null
	 * checks are done here.
	 */
	public HXVideoMessageBody(File videoFile, String thumbPath, int length,
			long filelength) {
		messageBody = new VideoMessageBody(videoFile, thumbPath, length,
				filelength);
	}

	/**
	 * Adopts an existing library body rather than copying it, so this wrapper and the caller share
	 * one object and see each other's changes.
	 */
	public HXVideoMessageBody(VideoMessageBody messageBody) {
		this.messageBody = messageBody;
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
	public long getVideoFileLength() {
		return messageBody.getVideoFileLength();
	}

	@Override
	public void setVideoFileLength(long filelength) {
		messageBody.setVideoFileLength(filelength);
	}

	@Override
	public void setLocalThumb(String localThumbPath) {
		messageBody.setLocalThumb(localThumbPath);
	}

	@Override
	public String getLocalThumb() {
		return messageBody.getLocalThumb();
	}

	@Override
	public int getLength() {
		return messageBody.getLength();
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
	public void writeToParcel(Parcel dest, int flags) {
		messageBody.writeToParcel(dest, flags);
	}

	/**
	 * Bridges the app's ICallBack to the library's EMCallBack by relaying success, progress and
	 * error; progress, status, code and message are passed on unchanged.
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

	/**
	 * Returns the wrapped body typed only as Object, so callers must cast it to VideoMessageBody
	 * to use library methods.
	 */
	public Object getMessageBody() {
		return messageBody;
	}

}

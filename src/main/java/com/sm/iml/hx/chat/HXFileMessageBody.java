/*
 * Adapts an SDK FileMessageBody to the AbsFileMessageBody type. Reads and writes of the file name,
 * local URL, remote URL and secret go straight to the wrapped body. Download progress reaches an
 * ICallBack through an EMCallBack bridge. The wrapped body is either supplied or, with no
 * argument, a new anonymous subclass.
 */
package com.sm.iml.hx.chat;

import android.os.Parcel;

import com.easemob.EMCallBack;
import com.easemob.chat.FileMessageBody;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.messagebody.AbsFileMessageBody;
import com.sm.lib.chat.messagebody.IMessageBody;

class HXFileMessageBody extends AbsFileMessageBody {

	private FileMessageBody messageBody;
	

	public HXFileMessageBody() {
		// The anonymous subclass gives the Parcelable methods empty bodies, so this default body
		// writes nothing when parcelled and describeContents reports 0.
		messageBody = new FileMessageBody() {
			@Override
			public void writeToParcel(Parcel dest, int flags) {
			}
			
			@Override
			public int describeContents() {
				return 0;
			}
		};
	}

	public HXFileMessageBody(FileMessageBody messageBody) {
		this.messageBody = messageBody;
	}

	/**
	 * Each call installs a new bridge as the body's download callback. Success, progress and error
	 * events are forwarded unchanged, so callback must be non-null before any event fires.
	 */
	public void setDownloadCallback(final ICallBack callback) {
		this.messageBody.setDownloadCallback(new EMCallBack() {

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
	
	public IMessageBody getMessageBody() {
		return null;
	}

	@Override
	public String getFileName() {
		return this.messageBody.getFileName();
	}

	@Override
	public void setFileName(String fileName) {
		this.messageBody.setFileName(fileName);
	}

	@Override
	public String getLocalUrl() {
		return this.messageBody.getLocalUrl();
	}

	@Override
	public void setLocalUrl(String localUrl) {
		this.messageBody.setLocalUrl(localUrl);
	}

	@Override
	public String getRemoteUrl() {
		return this.messageBody.getRemoteUrl();
	}

	@Override
	public void setRemoteUrl(String remoteUrl) {
		this.messageBody.setRemoteUrl(remoteUrl);
	}

	@Override
	public void setSecret(String secret) {
		this.messageBody.setSecret(secret);
	}

	@Override
	public String getSecret() {
		return this.messageBody.getSecret();
	}
}

/*
 * Base for a background image load, an AsyncTask that takes Object parameters and returns a
 * Bitmap. Its inputs are plain properties: the target ImageView, the local full-size, thumbnail
 * and remote paths, the related IMessage, a Context and a Class. Subclasses must supply
 * doInBackground, and callers set these properties before execute, since no constructor takes
 * them.
 */
package com.sm.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.sm.lib.chat.IMessage;

public abstract class AbsDownloadImageTask extends AsyncTask<Object, Void, Bitmap> {
	/**
	 * Every field starts as null, so each getter returns null until its setter has run.
	 */
	private ImageView pictrueIV = null;
	private String localFullSizePath = null;
	private String thumbnailPath = null;
	private String remotePath = null;
	private IMessage message = null;
	private Context context;
	private Class<?> clazz;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public void setClazz(Class<?> clazz) {
		this.clazz = clazz;
	}

	public ImageView getPictrueIV() {
		return pictrueIV;
	}

	public void setPictrueIV(ImageView pictrueIV) {
		this.pictrueIV = pictrueIV;
	}

	public String getLocalFullSizePath() {
		return localFullSizePath;
	}

	public void setLocalFullSizePath(String localFullSizePath) {
		this.localFullSizePath = localFullSizePath;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getRemotePath() {
		return remotePath;
	}

	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}

	public IMessage getMessage() {
		return message;
	}

	public void setMessage(IMessage message) {
		this.message = message;
	}

}

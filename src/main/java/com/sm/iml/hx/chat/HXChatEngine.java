/*
 * Implements IChatEngine as a lazily created singleton that hands out the HX-specific helpers,
 * managers, DAOs and utilities. Eleven getters return whatever each HX class's getInstance yields,
 * while the two DAO methods, getDateUtils, createInviteMessage and newDownloadImageTask build a
 * new object on every call. newDownloadImageTask copies its arguments into a fresh
 * HXDownloadImageTask through setters before returning it.
 */
package com.sm.iml.hx.chat;

import android.content.Context;
import android.widget.ImageView;

import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IChat;
import com.sm.lib.chat.IChatManager;
import com.sm.lib.chat.IContactManager;
import com.sm.lib.chat.IGroupManager;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.IMessageManager;
import com.sm.lib.config.IPreferenceUtils;
import com.sm.lib.db.IContactDao;
import com.sm.lib.db.IInviteMessageDao;
import com.sm.lib.db.model.IInviteMessage;
import com.sm.lib.help.ISDKHelper;
import com.sm.lib.model.ISDKModel;
import com.sm.lib.receiver.IChatReceiverManager;
import com.sm.lib.util.AbsDownloadImageTask;
import com.sm.lib.util.IDateUtils;
import com.sm.lib.util.IImageUtils;
import com.sm.lib.util.IVoiceRecorderManager;

class HXChatEngine implements IChatEngine {

	/**
	 * Holds the single engine instance, created on the first getInstance call.
	 */
	private static HXChatEngine chatFactory;

	private HXChatEngine() {
	}

	public static HXChatEngine getInstance() {
		if (chatFactory == null) {
			chatFactory = new HXChatEngine();
		}
		return chatFactory;
	}

	@Override
	public ISDKHelper getSDKHelper() {
		return HXSDKHelper.getInstance();
	}

	@Override
	public IChat getChat() {
		// Returns HXChat's shared instance, which wraps EMChat.getInstance().
		return HXChat.getInstance();
	}

	@Override
	public IChatManager getChatManager() {
		return HXChatManager.getInstance();
	}

	@Override
	public IGroupManager getGroupManager() {
		return HXGroupManager.getInstance();
	}

	@Override
	public IMessageManager getMessageManager() {
		return HXMessageManager.getInstance();
	}

	@Override
	public IContactManager getContactManager() {
		return HXContactManager.getInstance();
	}

	/**
	 * Each call builds a new DAO bound to the given context.
	 */
	@Override
	public IInviteMessageDao newInviteMessageDao(Context context) {
		return new HXInviteMessageDao(context);
	}

	@Override
	public IContactDao newContactDao(Context context) {
		return new HXContactDao(context);
	}

	@Override
	public IChatReceiverManager getChatReceiverManager() {
		return HXChatReceiverManager.getInstance();
	}

	@Override
	public IPreferenceUtils getPreferenceUtils() {
		return HXPreferenceUtils.getInstance();
	}

	/**
	 * Unlike the other getters, this one passes the context on to HXSDKModel.getInstance.
	 */
	@Override
	public ISDKModel getSDKModel(Context context) {
		return HXSDKModel.getInstance(context);
	}

	/**
	 * Builds a new HXDateUtils on each call rather than reusing one.
	 */
	@Override
	public IDateUtils getDateUtils() {
		return new HXDateUtils();
	}

	@Override
	public IVoiceRecorderManager getVoiceRecorderManager() {
		return HXVoiceRecorderManager.getInstance();
	}

	@Override
	public IInviteMessage createInviteMessage() {
		return new HXInviteMessage();
	}

	@Override
	public IImageUtils getImageUtil() {
		return HXImageUtils.getInstance();
	}

	/**
	 * Each argument goes to its matching setter, for example localThumbnailPath into
	 * setThumbnailPath and con into setContext; this method returns the task without starting it.
	 */
	@Override
	public AbsDownloadImageTask newDownloadImageTask(Context con, Class<?> clazz, IMessage message,
			ImageView pictrueIV, String localFullSizePath, String localThumbnailPath, String remotePath) {
		HXDownloadImageTask mHXDownloadImageTask = new HXDownloadImageTask();
		mHXDownloadImageTask.setClazz(clazz);
		mHXDownloadImageTask.setContext(con);
		mHXDownloadImageTask.setLocalFullSizePath(localFullSizePath);
		mHXDownloadImageTask.setMessage(message);
		mHXDownloadImageTask.setPictrueIV(pictrueIV);
		mHXDownloadImageTask.setRemotePath(remotePath);
		mHXDownloadImageTask.setThumbnailPath(localThumbnailPath);
		return mHXDownloadImageTask;
	}

}

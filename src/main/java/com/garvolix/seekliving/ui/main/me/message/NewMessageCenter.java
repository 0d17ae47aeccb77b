/*
 * Holds the chat library's new-message and command-message receivers in one shared instance and
 * forwards each message to listeners stored by string key. registerNewMessageReceiver saves the
 * chat engine and activity and registers the new-message receiver, which stores group member data
 * before calling each new-message listener. It then calls registerCmdMessageReceiver, whose
 * receiver posts a notification before calling each command listener, and finally marks the chat
 * app as initialised. unRegisterNewMessageReceiver unregisters both receivers and clears them.
 */
package com.garvolix.seekliving.ui.main.me.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IMessage;
import com.sm.lib.receiver.IChatReceiverManager;
import com.garvolix.seekliving.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class NewMessageCenter {

	private static NewMessageCenter newMessageCenter;
	private IChatEngine chatEngine;
	private BroadcastReceiver newMessageReceiver;
	private BroadcastReceiver cmdMessageReceiver;

	/**
	 * Listeners per key; the first listener added for a key stays until its key is removed.
	 */
	private Map<String, OnReceivedMessageListener> newMessageListenerMap = new HashMap<String, NewMessageCenter.OnReceivedMessageListener>();
	private Map<String, OnReceivedMessageListener> cmdMessageListererMap = new HashMap<String, NewMessageCenter.OnReceivedMessageListener>();

	private NewMessageCenter() {
	}

	public static NewMessageCenter getInstance() {
		// Created lazily on first call, with no locking around the check.
		if (newMessageCenter == null) {
			newMessageCenter = new NewMessageCenter();
		}
		return newMessageCenter;
	}

	private BaseActivity activity;

	/**
	 * Serves as context for the notification center and for saving group members.
	 */
	public void setActivity(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	public void addOnReceivedMessageListener(String key,
			OnReceivedMessageListener onReceivedMessageListener) {
		// An existing key is left untouched; replacing a listener needs a remove first.
		if (!newMessageListenerMap.containsKey(key)) {
			newMessageListenerMap.put(key, onReceivedMessageListener);
		}
	}

	public void removeOnReceivedMessageListener(String key) {
		// Null or empty keys are ignored.
		if (!TextUtils.isEmpty(key)) {
			newMessageListenerMap.remove(key);
		}
	}

	public void addCmdOnReceivedMessageListener(String key,
			OnReceivedMessageListener onReceivedMessageListener) {
		if (!cmdMessageListererMap.containsKey(key)) {
			cmdMessageListererMap.put(key, onReceivedMessageListener);
		}
	}

	public void removeCmdOnReceivedMessageListener(String key) {
		if (!TextUtils.isEmpty(key)) {
			cmdMessageListererMap.remove(key);
		}
	}

	/**
	 * 注册消息接收器，聊天库回掉
	 *
	 * @param context
	 */
	public void registerNewMessageReceiver(Context context) {
		chatEngine = ChatFactory.getInstance().getDefaultChatEngine(context);
		// The context must be a BaseActivity, otherwise this cast throws ClassCastException.
		activity = (BaseActivity) context;
		newMessageReceiver = chatEngine.getChatReceiverManager()
				.registerNewMessageReceiver(context, 3,
						new IChatReceiverManager.ChatMessageCallback() {

							@Override
							public void callback(String userName, IMessage message) {
								saveGroupMemeber(message);
								// Group member data is saved before any listener runs, so
								// listeners see it already stored.
								for (String key : newMessageListenerMap.keySet()) {
									OnReceivedMessageListener onReceivedMessageListener = newMessageListenerMap.get(key);
									if (onReceivedMessageListener != null) {
										onReceivedMessageListener.callback(userName, message);
									}
								}
							}
						});

		// Command registration depends on chatEngine, which is set above.
		registerCmdMessageReceiver(context);

		// Runs only after both receivers are registered.
		chatEngine.getChat().setAppInited();
	}

	public void registerCmdMessageReceiver(Context context) {
		cmdMessageReceiver = chatEngine.getChatReceiverManager().registerCmdMessageReceiver(context, 5,
				new IChatReceiverManager.ChatMessageCallback() {
					@Override
					public void callback(String userName, IMessage message) {
						// The notification is posted before any command listener runs.
						sendNotification(message);
						for (String key : cmdMessageListererMap.keySet()) {
							OnReceivedMessageListener onReceivedMessageListener = cmdMessageListererMap.get(key);
							if (onReceivedMessageListener != null) {
								onReceivedMessageListener.callback(userName, message);
							}
						}
					}
				});
	}

	private void sendNotification(IMessage message) {
		if (message != null) {
			NewNotificationCenter.getInstance().notifyNewMessage(activity, message);
		}
	}

	/**
	 * 注销消息接收器
	 */
	public void unRegisterNewMessageReceiver(BaseActivity activity) {
		if (activity != null) {
			// Each unregister has its own try block, so a failure on the first receiver still lets
			// the second be unregistered. Both fields are then cleared. A null activity leaves
			// everything as it is.
			try {
				if (newMessageReceiver != null) {
					activity.unregisterReceiver(newMessageReceiver);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (cmdMessageReceiver != null) {
					activity.unregisterReceiver(cmdMessageReceiver);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			newMessageReceiver = null;
			cmdMessageReceiver = null;
		}
	}

	/**
	 * 保存群成员信息
	 */
	private void saveGroupMemeber(IMessage message) {
		GroupCenter.getInstance().addGroupMember(activity, message);
	}

	public interface OnReceivedMessageListener {

		/**
		 * 返回当前消息是与哪个用户的聊天
		 *
		 * @param chatId
		 */
		void callback(String chatId, IMessage message);

	}
}

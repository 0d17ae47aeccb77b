/*
 * Registers Android broadcast receivers for the chat library's four broadcast actions (new
 * message, read ack, command message and delivery ack) and turns each received Intent into a call
 * on the caller's ChatMessageCallback with a sender and an IMessage. Each register method reads
 * the action string from EMChatManager, builds an IntentFilter with a priority, registers a new
 * inner receiver on the given Context and returns it so the caller can unregister it later.
 * Receivers resolve extra keys through HXChatManager and find messages either in EMChatManager or
 * in the sender's IConversation. The command and delivery receivers also abort the broadcast.
 */
package com.sm.iml.hx.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.sm.ChatLog;
import com.sm.lib.chat.IChatManager;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.receiver.IChatReceiverManager;

class HXChatReceiverManager implements IChatReceiverManager {

	private static final String TAG = HXChatReceiverManager.class.getSimpleName();
	/**
	 * Lazily created shared instance; the class holds no other state, since each receiver carries
	 * its own callback.
	 */
	private static HXChatReceiverManager receiverManager;
	
	private HXChatReceiverManager() {
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static HXChatReceiverManager getInstance() {
		if (receiverManager == null) {
			receiverManager = new HXChatReceiverManager();
		}
		return receiverManager;
	}
	
	@Override
	public BroadcastReceiver registerNewMessageReceiver(Context context,
			int priority, ChatMessageCallback messageCallback) {
		NewMessageBroadcastReceiver msgReceiver = new NewMessageBroadcastReceiver(
				messageCallback);
		String newMessageBroadcastAction = EMChatManager.getInstance()
				.getNewMessageBroadcastAction();
		Log.i(TAG, "new Message:" + newMessageBroadcastAction);
		IntentFilter localIntentFilter = new IntentFilter(
				newMessageBroadcastAction);
		// The priority orders this receiver among others for the same action when the broadcast is
		// ordered; higher values receive it first.
		localIntentFilter.setPriority(priority);
		context.registerReceiver(msgReceiver, localIntentFilter);
		return msgReceiver;
	}

	@Override
	public BroadcastReceiver registerAckMessageReceiver(Context context,
			int priority, ChatMessageCallback messageCallback) {
		AckMessageBroadcastReceiver msgReceiver = new AckMessageBroadcastReceiver(
				messageCallback);
		IntentFilter intentFilter = new IntentFilter(EMChatManager
				.getInstance().getAckMessageBroadcastAction());
		intentFilter.setPriority(priority);
		context.registerReceiver(msgReceiver, intentFilter);
		return msgReceiver;
	}

	@Override
	public BroadcastReceiver registerCmdMessageReceiver(Context context,
			int priority, ChatMessageCallback messageCallback) {
		CmdMessageBroadcastReceiver msgReceiver = new CmdMessageBroadcastReceiver(
				messageCallback);
		IntentFilter intentFilter = new IntentFilter(EMChatManager
				.getInstance().getCmdMessageBroadcastAction());
		intentFilter.setPriority(priority);
		context.registerReceiver(msgReceiver, intentFilter);
		return msgReceiver;
	}

	@Override
	public BroadcastReceiver registerDeliveryAckMessageReceiver(
			Context context, ChatMessageCallback messageCallback) {
		DeliveryAckMessageBroadcastReceiver msgReceiver = new DeliveryAckMessageBroadcastReceiver(
				messageCallback);
		IntentFilter intentFilter = new IntentFilter(EMChatManager
				.getInstance().getDeliveryAckMessageBroadcastAction());
		// Unlike the other three register methods, this one takes no priority argument and always
		// uses 3.
		intentFilter.setPriority(3);
		context.registerReceiver(msgReceiver, intentFilter);
		return msgReceiver;
	}

	/**
	 * 新消息广播接收者
	 * @ClassName: NewMessageBroadcastReceiver 
	 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {

		private ChatMessageCallback messageCallback;

		public NewMessageBroadcastReceiver(ChatMessageCallback messageCallback) {
			this.messageCallback = messageCallback;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// 消息id
			IChatManager chatManager = HXChatManager.getInstance();
			// The from and id extras are read with key names supplied by HXChatManager, so those
			// keys must match what the library puts in the Intent.
			String from = intent.getStringExtra(chatManager.getNewsMessageBroadcastActionFrom());
			String msgId = intent.getStringExtra(chatManager.getNewsMessageBroadcastActionId());
			// 按照消息ID获取消息
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			// When no message exists for msgId, the callback still runs with the sender and a null
			// message, so callbacks must handle null.
			if (message != null) {
				messageCallback.callback(from, new HXMessage(message));
			}else {
				messageCallback.callback(from, null);
			}
		}

	}

	/**
	 * 透传消息广播接收者
	 * @ClassName: CmdMessageBroadcastReceiver 
	 */
	private class CmdMessageBroadcastReceiver extends BroadcastReceiver {

		private ChatMessageCallback messageCallback;

		public CmdMessageBroadcastReceiver(ChatMessageCallback messageCallback) {
			this.messageCallback = messageCallback;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Stops the broadcast from reaching lower-priority receivers; this only takes effect
			// when the broadcast was sent as ordered.
			abortBroadcast();// 截断广播
			ChatLog.d(TAG, "收到透传消息");
			IChatManager chatManager = HXChatManager.getInstance();
			// 消息透传过来的处理
			EMMessage message = intent.getParcelableExtra(chatManager.getNewsMessageBroadcastActionMessage());
			// A missing extra leads to callback(null, null), since neither the sender nor the
			// message is known.
			if (message == null) {
				messageCallback.callback(null, null);
				return;
			}
			ChatLog.i(TAG, message.getFrom());
			messageCallback.callback(message.getFrom(),new HXMessage(message));
		}

	}

	/**
	 * 已发送消息送达广播接收者
	 * @ClassName: DeliveryAckMessageBroadcastReceiver 
	 */
	private class DeliveryAckMessageBroadcastReceiver extends BroadcastReceiver {

		private ChatMessageCallback messageCallback;

		public DeliveryAckMessageBroadcastReceiver(
				ChatMessageCallback messageCallback) {
			this.messageCallback = messageCallback;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			abortBroadcast();// 截断广播

			ChatLog.d(TAG, "收到已送达消息");
			IChatManager chatManager = HXChatManager.getInstance();
			String from = intent.getStringExtra(
					chatManager.getNewsMessageBroadcastActionFrom());
			String msgid = intent.getStringExtra(
					chatManager.getNewsMessageBroadcastActionId());
			// The sender's conversation is looked up first. If the conversation or the message is
			// missing, message stays null and the callback gets (from, null) without anything
			// being marked delivered.
			IConversation conversation = chatManager.getConversation(from);
			IMessage message = null;
			if (conversation != null) {
				// 判断下该会话中有没有这个消息
				message = conversation.getMessage(msgid);
				if (message != null) {
					// 如果有这条消息，则设置送达
					message.setDelivered(true);
				}
			}
			ChatLog.i(TAG, from);
			messageCallback.callback(from, message);
		}

	}

	/**
	 * 已发送消息已读广播接收者
	 * @ClassName: AckMessageBroadcastReceiver 
	 */
	private class AckMessageBroadcastReceiver extends BroadcastReceiver {

		public AckMessageBroadcastReceiver(ChatMessageCallback messageCallback) {
			this.messageCallback = messageCallback;
		}

		private ChatMessageCallback messageCallback;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only looks the message up: unlike the delivery receiver, it neither changes the
			// message's state nor aborts the broadcast.
			IChatManager chatManager = HXChatManager.getInstance();
			String from = intent.getStringExtra(
					chatManager.getNewsMessageBroadcastActionFrom());
			String msgId = intent.getStringExtra(
					chatManager.getNewsMessageBroadcastActionId());
			IConversation conversation = chatManager.getConversation(from);
			IMessage message = null;
			if (conversation != null) {
				message = conversation.getMessage(msgId);
			}
			messageCallback.callback(from, message);
		}
		
	}
	
}

/*
 * Registers Android broadcast receivers for new, command, ack and delivery-ack chat messages. Each
 * receiver passes the broadcast action and an IMessage to a ChatMessageCallback, and is returned
 * so the caller can unregister it.
 */
package com.sm.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.sm.lib.chat.IMessage;

public interface IChatReceiverManager {
	interface ChatMessageCallback {
		void callback(String action, IMessage message);
	}

	BroadcastReceiver registerNewMessageReceiver(Context context, int newMessageBroadcastPriority, ChatMessageCallback callback);

	BroadcastReceiver registerCmdMessageReceiver(Context context, int cmdMessageBroadcastPriority, ChatMessageCallback callback);

	BroadcastReceiver registerAckMessageReceiver(Context context, int ackMessageBroadcastPriority, ChatMessageCallback callback);

	/**
	 * 接收已送达回执
	 */
	BroadcastReceiver registerDeliveryAckMessageReceiver(Context context, ChatMessageCallback callback);
}

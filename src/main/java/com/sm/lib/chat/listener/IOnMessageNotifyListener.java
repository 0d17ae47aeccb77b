/*
 * Hooks that let the app shape notifications for incoming messages: the text, title and small icon
 * for each message, plus a summary built from a message count and category.
 */
package com.sm.lib.chat.listener;

import com.sm.lib.chat.IMessage;

public interface IOnMessageNotifyListener {
    String onNewMessageNotify(IMessage message);
    int onSetSmallIcon(IMessage message);
    String onSetNotificationTitle(IMessage message);
    String onLatestMessageNotify(IMessage message,int sum,int category);
}

/*
 * Declares one access point to the chat library. Plain getters hand out the chat entry point, the
 * chat, contact, message and group managers, preferences, the voice recorder, the receiver manager
 * and the date and image utilities. Methods that take a Context or per-call arguments build the
 * DAOs, a download task, an invite message or the SDK model.
 */
package com.sm.lib;

import android.content.Context;
import android.widget.ImageView;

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

public interface IChatEngine {

    IChat getChat();

    IChatManager getChatManager();

    ISDKHelper getSDKHelper();

    IContactManager getContactManager();

    IMessageManager getMessageManager();

    IGroupManager getGroupManager();

    IContactDao newContactDao(Context context);

    IInviteMessageDao newInviteMessageDao(Context context);

    IPreferenceUtils getPreferenceUtils();

    IVoiceRecorderManager getVoiceRecorderManager();

    /**
     * Builds the task from the message whose image is shown, the ImageView to fill, the thumbnail
     * URL, the local full-size path and the file name; thisActivity is passed as a Class object,
     * not an instance.
     */
    AbsDownloadImageTask newDownloadImageTask(Context context,
                                              Class<?> thisActivity,
                                              IMessage message,
                                              ImageView imageView,
                                              String thumbnailUrl,
                                              String localFullSizePath,
                                              String filename);

    IChatReceiverManager getChatReceiverManager();

    IInviteMessage createInviteMessage();

    IDateUtils getDateUtils();

    IImageUtils getImageUtil();

    ISDKModel getSDKModel(Context context);


}

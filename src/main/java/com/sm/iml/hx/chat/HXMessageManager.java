/*
 * Builds outgoing chat messages on the EMMessage types and wraps each one in HXMessage so callers
 * see only the IMessage interface. Each send method creates an EMMessage of the matching type,
 * switches it to group chat when asked, sets the recipient, attaches a body and appends a wrapper
 * to the given conversation before returning one. The create methods build the same messages but
 * set no recipient and touch no conversation. The Single and Group variants only fix the chat type
 * and delegate to the shared methods. The Uri-based methods first turn the Uri into a local file
 * path and show a toast when that fails.
 */
package com.sm.iml.hx.chat;

import static com.sm.lib.chat.IMessage.SMChatType.CHATTYPE_GROUP;
import static com.sm.lib.chat.IMessage.SMChatType.CHATTYPE_SINGLE;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.IMessage.SMChatType;
import com.sm.lib.chat.IMessageManager;
import com.sm.lib.chat.listener.ICallBack;

import java.io.File;
import java.util.Hashtable;

class HXMessageManager implements IMessageManager {
    /**
     * Starts null and is filled on the first getInstance call; every later call returns the same
     * object.
     */
    private static HXMessageManager hxMessageManager;

    private HXMessageManager() {
    }
    public static HXMessageManager getInstance() {
        if (hxMessageManager == null) {
            hxMessageManager = new HXMessageManager();
        }
        return hxMessageManager;
    }

    @Override
    public IMessage sendTextMessage(SMChatType chatType, IConversation conversation, String toChatUsername, String content) {
        IMessage message = null;
        // An empty string returns null and adds nothing to the conversation. A null content throws
        // at length().
        if (content.length() > 0) {
            EMMessage hxMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
            // Only the group case changes the chat type; the single case keeps whatever
            // createSendMessage set.
            if (chatType == CHATTYPE_GROUP) hxMessage.setChatType(EMMessage.ChatType.GroupChat);
            TextMessageBody txtBody = new TextMessageBody(content);
            hxMessage.addBody(txtBody);
            hxMessage.setReceipt(toChatUsername);
            // The conversation gets one wrapper and the caller gets another, both around the same
            // hxMessage, so status or body changes made through either wrapper reach the same
            // underlying message.
            conversation.addMessage(new HXMessage(hxMessage));
            message = new HXMessage(hxMessage);
        }
        return message;
    }

    @Override
    public IMessage createMessage(IMessage.MessageType messageType) {
        return new HXMessage(messageType);
    }

    @Override
    public IMessage sendVoiceMessage(SMChatType chatType, IConversation conversation, String toChatUsername, String filePath, int lenght) {
        IMessage message = null;
        if (!new File(filePath).exists()) {
            return null;
        }
        try {
            EMMessage hxMessage = EMMessage.createSendMessage(EMMessage.Type.VOICE);
            if (chatType == CHATTYPE_GROUP) hxMessage.setChatType(EMMessage.ChatType.GroupChat);
            hxMessage.setReceipt(toChatUsername);
            File file = new File(filePath);
            // lenght is passed to the voice body unchanged; no range is checked here.
            VoiceMessageBody body = new VoiceMessageBody(file, lenght);
            hxMessage.addBody(body);
            message = new HXMessage(hxMessage);
            // The same wrapper is both added to the conversation and returned.
            conversation.addMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    @Override
    public IMessage sendPictureMessage(SMChatType chatType, IConversation conversation, String toChatUsername, String filePath) {
        // No existence check is made, so a message is built for any path string.
        EMMessage hxMessage = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        if (chatType == CHATTYPE_GROUP) hxMessage.setChatType(EMMessage.ChatType.GroupChat);
        hxMessage.setReceipt(toChatUsername);
        ImageMessageBody body = new ImageMessageBody(new File(filePath));
        hxMessage.addBody(body);
        IMessage message = new HXMessage(hxMessage);
        conversation.addMessage(message);
        return message;
    }

    @Override
    public IMessage sendVideoMessage(SMChatType chatType, IConversation conversation, String toChatUsername, String filePath, String thumbPath, int length) {
        IMessage message = null;
        // This one File object serves both the existence check and the size passed to the body.
        File videoFile = new File(filePath);
        if (!videoFile.exists()) {
            return null;
        }
        try {
            EMMessage hxMessage = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
            if (chatType == CHATTYPE_GROUP) hxMessage.setChatType(EMMessage.ChatType.GroupChat);
            hxMessage.setReceipt(toChatUsername);
            // thumbPath and length pass through unchanged. videoFile.length() is the file size in
            // bytes at the time of the call.
            VideoMessageBody body = new VideoMessageBody(videoFile,
                    thumbPath, length, videoFile.length());
            hxMessage.addBody(body);
            message = new HXMessage(hxMessage);
            conversation.addMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    @Override
    public IMessage sendPicByUriMessage(Context context, IConversation conversation, String toChatUsername, SMChatType chatType, Uri selectedImage) {
        // A null cursor means the resolver could not answer the query. The else branch then treats
        // the Uri's own path as a file path.
        Cursor cursor = context.getContentResolver().query(selectedImage,
                null, null, null, null);
        String notFoundMessage = "找不到图片";
        IMessage message = null;
        if (cursor != null) {
            // An empty cursor or a missing DATA column leaves picturePath null.
            boolean hasRow = cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            // The cursor is closed before any early return, so it is released on both the
            // not-found path and the send path.
            cursor.close();
            // The literal text "null" is treated the same as a missing path.
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(context, notFoundMessage, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return null;
            }
            // The toast is never shown on this path; the result is whatever sendPictureMessage
            // returns.
            message = sendPictureMessage(chatType, conversation, toChatUsername, picturePath);
        } else {
            // selectedImage.getPath() drops the scheme. A Uri whose path does not name an existing
            // file shows the not-found toast and returns null.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(context, notFoundMessage, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return null;
            }
            message = sendPictureMessage(chatType, conversation, toChatUsername, file.getAbsolutePath());
        }
        return message;
    }

    @Override
    public IMessage sendLocationMessage(SMChatType chatType, IConversation conversation, String toChatUsername, double latitude, double longitude, String imagePath, String locationAddress) {
        EMMessage hxMessage = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
        if (chatType == CHATTYPE_GROUP) hxMessage.setChatType(EMMessage.ChatType.GroupChat);
        // The arguments follow the body constructor's order: address, then latitude, then
        // longitude.
        LocationMessageBody locBody = new LocationMessageBody(locationAddress, latitude, longitude);
        hxMessage.addBody(locBody);
        hxMessage.setReceipt(toChatUsername);
        // As with text messages, the conversation and the caller hold two separate wrappers around
        // the same hxMessage.
        conversation.addMessage(new HXMessage(hxMessage));
        return new HXMessage(hxMessage);
    }

    @Override
    public IMessage sendFileMessage(Context context, SMChatType chatType, IConversation conversation, String toChatUsername, Uri uri) {
        String filePath = null;
        // For content Uris the path is read from the _data column. A missing column makes
        // getColumnIndexOrThrow throw and a null cursor throws at that same line. Both exceptions
        // are caught and printed, and filePath stays null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                // An empty cursor leaves filePath null, which ends in the not-found toast below.
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri's path is used as is. Any other scheme leaves filePath null.
            filePath = uri.getPath();
        }
        File file = filePath == null ? null : new File(filePath);
        final IMessage message;
        // This covers a path that could not be resolved as well as a path whose file is gone; both
        // show the toast and return null.
        if ((file == null || !file.exists())) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_LONG).show();
            return null;
        }
        // 大于10m不让发送
        if (file.length() > 10 * 1024 * 1024) {
            Toast.makeText(context, "文件不能大于10M", Toast.LENGTH_LONG).show();
            return null;
        }
        EMMessage hxMessage = EMMessage.createSendMessage(EMMessage.Type.FILE);
        if (chatType == CHATTYPE_GROUP) hxMessage.setChatType(EMMessage.ChatType.GroupChat);
        hxMessage.setReceipt(toChatUsername);
        // This builds a second File from the same filePath that was already checked above.
        File noMediaFileDir = new File(filePath);
        NormalFileMessageBody body = new NormalFileMessageBody(noMediaFileDir);
        hxMessage.addBody(body);
        conversation.addMessage(new HXMessage(hxMessage));
        message = new HXMessage(hxMessage);
        return message;
    }

    @Override
    public void resendMessage(SMChatType chatType, String toChatUsername, int resendPos) {
        // The conversation is looked up by user name and the message taken at resendPos. A missing
        // conversation or an out-of-range position fails here, before any status is touched.
        IMessage msg = HXChatManager.getInstance().getConversation(toChatUsername).getMessage(resendPos);
        // Only the status is reset here; nothing in this method sends the message again.
        msg.setStatus(IMessage.Status.CREATE);
    }

    @Override
    public void clearAllMessage(Context context, ICallBack callBack) {
        Hashtable<String, IConversation> conversations = HXChatManager.getInstance().getAllConversations();
        // Every conversation the chat manager returns is cleared in turn.
        for (String userName : conversations.keySet()) {
            IConversation conversation = conversations.get(userName);
            conversation.clear();
        }
    }

    @Override
    public void forwardMessage(SMChatType chatType, String toChatUsername, String forwardMessageId) {
    }

    @Override
    public String getMessageDigest(Context context, IMessage message) {
        // Message types not listed below keep this empty string as their digest.
        String digest = "";
        if (message.getType() == IMessage.MessageType.LOCATION) {
            if (message.getDirect() == IMessage.Direct.RECEIVE) {
                // %1$s is replaced by getFrom(); a sender id of user1 yields the location label
                // with user1 inside the brackets.
                digest = "[%1$s的位置]";
                digest = String.format(digest, message.getFrom());
            } else {
                // Outgoing locations use a fixed label with no name in it.
                digest = "[我的位置]";
            }
        } else if (message.getType() == IMessage.MessageType.IMAGE) {
            // The cast requires the body of an IMAGE message to be an HXImageMessageBody; any
            // other body class throws ClassCastException.
            HXImageMessageBody imageBody = (HXImageMessageBody) message.getBody();
            digest = "[图片]" + imageBody.getFileName();
        } else if (message.getType() == IMessage.MessageType.VOICE) {
            digest = "[语音]";
        } else if (message.getType() == IMessage.MessageType.VIDEO) {
            digest = "[视频]";
        } else if (message.getType() == IMessage.MessageType.TXT) {
            // is_voice_call defaults to false when absent, so plain text messages take the first
            // branch.
            if (!message.getBooleanAttribute("is_voice_call", false)) {
                HXTextMessageBody txtBody = (HXTextMessageBody) message.getBody();

                // Plain text reads the wrapped TextMessageBody, while voice-call text reads
                // through the wrapper's getMessage and gets a fixed prefix.
                TextMessageBody messageBody = txtBody.getMessageBody();
                digest = messageBody.getMessage();
            } else {
                HXTextMessageBody txtBody = (HXTextMessageBody) message.getBody();
                digest = "[语音通话]" + txtBody.getMessage();
            }
        } else if (message.getType() == IMessage.MessageType.FILE) {
            digest = "[文件]";
        }
        return digest;
    }

    @Override
    public IMessage sendSingleTextMessage(IConversation conversation, String toChatUsername, String content) {
        // The Single and Group send methods below only fix the chat type and pass every other
        // argument through.
        return sendTextMessage(CHATTYPE_SINGLE, conversation, toChatUsername, content);
    }

    @Override
    public IMessage sendGroupTextMessage(IConversation conversation, String toChatUsername, String content) {
        return sendTextMessage(CHATTYPE_GROUP, conversation, toChatUsername, content);
    }

    @Override
    public IMessage sendSingleVoiceMessage(IConversation conversation, String toChatUsername, String filePath, int lenght) {
        return sendVoiceMessage(CHATTYPE_SINGLE, conversation, toChatUsername, filePath, lenght);
    }

    @Override
    public IMessage sendGroupVoiceMessage(IConversation conversation, String toChatUsername, String filePath, int lenght) {
        return sendVoiceMessage(CHATTYPE_GROUP, conversation, toChatUsername, filePath, lenght);
    }

    @Override
    public IMessage sendSinglePictureMessage(IConversation conversation, String toChatUsername, String filePath) {
        return sendPictureMessage(CHATTYPE_SINGLE, conversation, toChatUsername, filePath);
    }

    @Override
    public IMessage sendGroupPictureMessage(IConversation conversation, String toChatUsername, String filePath) {
        return sendPictureMessage(CHATTYPE_GROUP, conversation, toChatUsername, filePath);
    }

    @Override
    public IMessage sendSingleVideoMessage(IConversation conversation, String toChatUsername, String filePath, String termPathly, int length) {
        return sendVideoMessage(CHATTYPE_SINGLE, conversation, toChatUsername, filePath, termPathly, length);
    }

    @Override
    public IMessage sendGroupVideoMessage(IConversation conversation, String toChatUsername, String filePath, String termPathly, int length) {
        return sendVideoMessage(CHATTYPE_GROUP, conversation, toChatUsername, filePath, termPathly, length);
    }

    @Override
    public IMessage sendSingleLocationMessage(IConversation conversation, String toChatUsername, double latitude, double longitude, String imagePath, String locationAddress) {
        return sendLocationMessage(CHATTYPE_SINGLE, conversation, toChatUsername, latitude, longitude, imagePath, locationAddress);
    }

    @Override
    public IMessage sendGroupLocationMessage(IConversation conversation, String toChatUsername, double latitude, double longitude, String imagePath, String locationAddress) {
        return sendLocationMessage(CHATTYPE_GROUP, conversation, toChatUsername, latitude, longitude, imagePath, locationAddress);
    }

    @Override
    public IMessage sendSingleFileMessage(Context context, IConversation conversation, String toChatUsername, Uri uri) {
        return sendFileMessage(context, CHATTYPE_SINGLE, conversation, toChatUsername, uri);
    }

    @Override
    public IMessage sendGroupFileMessage(Context context, IConversation conversation, String toChatUsername, Uri uri) {
        return sendFileMessage(context, CHATTYPE_GROUP, conversation, toChatUsername, uri);
    }

    @Override
    public void resendSingleMessage(String toChatUsername, int resendPos) {
        // chatType is accepted by resendMessage but does not change what it does, so both resend
        // variants behave the same.
        resendMessage(CHATTYPE_SINGLE, toChatUsername, resendPos);
    }

    @Override
    public void resendGroupMessage(String toChatUsername, int resendPos) {
        resendMessage(CHATTYPE_GROUP, toChatUsername, resendPos);
    }

    @Override
    public void clearConversationSingleMessage(String toChatUsername) {
        // This clears only the named conversation; a null result from getConversation throws here.
        IConversation conversation = HXChatManager.getInstance().getConversation(toChatUsername);
        conversation.clear();
    }

    @Override
    public void clearConversationGroupMessage(String toChatUsername) {
    }

    @Override
    public void forwardSingleMessage(String toChatUsername, String forwardMessageId) {
    }

    @Override
    public void forwardGroupMessage(String toChatUsername, String forwardMessageId) {
    }

    @Override
    public IMessage createSingleTextMessage(String txt) {
        // The create methods set no recipient and add nothing to any conversation, so the caller
        // must do both before sending.
        EMMessage hxMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        TextMessageBody txtBody = new TextMessageBody(txt);
        hxMessage.addBody(txtBody);
        return new HXMessage(hxMessage);
    }

    @Override
    public IMessage createSingleVoiceMessage(String filePath, int lenght) {
        IMessage message = null;
        // This uses the same existence check and exception handling as sendVoiceMessage, minus the
        // recipient and the conversation.
        if (!new File(filePath).exists()) {
            return null;
        }
        try {
            EMMessage hxMessage = EMMessage.createSendMessage(EMMessage.Type.VOICE);
            File file = new File(filePath);
            VoiceMessageBody body = new VoiceMessageBody(file, lenght);
            hxMessage.addBody(body);
            message = new HXMessage(hxMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    @Override
    public IMessage createSingleImageMessage(String filePath) {
        // Like sendPictureMessage, this builds the message for any path without checking the file.
        EMMessage hxMessage = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        ImageMessageBody body = new ImageMessageBody(new File(filePath));
        hxMessage.addBody(body);
        IMessage message = new HXMessage(hxMessage);
        return message;
    }

    @Override
    public IMessage createGroupImageMessage(String filePath) {
        EMMessage hxMessage = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        // The group create methods differ from the single ones only by this chat-type line.
        hxMessage.setChatType(EMMessage.ChatType.GroupChat);
        ImageMessageBody body = new ImageMessageBody(new File(filePath));
        hxMessage.addBody(body);
        IMessage message = new HXMessage(hxMessage);
        return message;
    }

    @Override
    public IMessage createGroupTextMessage(String txt) {
        EMMessage hxMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        hxMessage.setChatType(EMMessage.ChatType.GroupChat);
        TextMessageBody txtBody = new TextMessageBody(txt);
        hxMessage.addBody(txtBody);
        return new HXMessage(hxMessage);
    }

    @Override
    public IMessage createGroupVoiceMessage(String filePath, int lenght) {
        IMessage message = null;
        if (!new File(filePath).exists()) {
            return null;
        }
        try {
            EMMessage hxMessage = EMMessage.createSendMessage(EMMessage.Type.VOICE);
            hxMessage.setChatType(EMMessage.ChatType.GroupChat);
            File file = new File(filePath);
            VoiceMessageBody body = new VoiceMessageBody(file, lenght);
            hxMessage.addBody(body);
            message = new HXMessage(hxMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }
}

// Stand-in for the NetEase NIM SDK: builds messages for MsgService.sendMessage.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return new IMMessage(sessionId, type, MsgTypeEnum.text, text, null, null, 0);
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        return new IMMessage(sessionId, type, MsgTypeEnum.file, null, new FileAttachment(file, displayName), null, 0);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content,
                                                MsgAttachment attachment, CustomMessageConfig config) {
        return new IMMessage(sessionId, type, MsgTypeEnum.custom, content, attachment, config, 0);
    }

    /** A placeholder that is never sent, used as the anchor of a history query. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        return new IMMessage(sessionId, type, MsgTypeEnum.undef, null, null, null, time);
    }

    /** A copy of the message for another session; null for messages that cannot be forwarded. */
    public static IMMessage createForwardMessage(IMMessage message, String sessionId, SessionTypeEnum type) {
        if (message == null || message.getMsgType() == MsgTypeEnum.undef || message.getMsgType() == MsgTypeEnum.tip) {
            return null;
        }
        IMMessage copy = new IMMessage(sessionId, type, message.getMsgType(), message.getContent(),
                message.getAttachment(), message.getConfig(), 0);
        copy.getRemoteExtension().putAll(message.getRemoteExtension());
        return copy;
    }
}

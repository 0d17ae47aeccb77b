package com.sm.lib.chat.messagebody;

/**
 * file: IMessageBody
 */
public interface IMessageBody {
    /*
    textBody : 文本消息实体
    imageBody: 图片消息实体
    voiceBody: 语音消息实体
    videoBody: 视频消息实体
    locationBody: 位置消息实体
    normalFileBody:普通消息实体
     */
}

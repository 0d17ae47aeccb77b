package com.garvolix.seekliving.nim.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Chat message content of a red packet; the recent-session list shows it by its kind only.
 */
public class RedPacketAttachment implements MsgAttachment {
}

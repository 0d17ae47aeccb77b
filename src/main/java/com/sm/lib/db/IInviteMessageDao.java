/*
 * Storage contract for invitation messages: list them, save one, update one by its int id, and
 * delete by sender string.
 */
package com.sm.lib.db;

import android.content.ContentValues;

import com.sm.lib.db.model.IInviteMessage;

import java.util.List;

/**
 * file: IInviteMessageDao
 */

public interface IInviteMessageDao {
    List<IInviteMessage> getMessagesList();

    void updateMessage(int msgId,ContentValues values);
    /*
    更新邀请消息状态，msgId:邀请消息ID values:更新值
     */
    Integer saveMessage(IInviteMessage message);

    void deleteMessage(String from);


}

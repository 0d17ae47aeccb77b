package com.sm.lib.db;

/**
 * file: IChatDB
 */
public interface IChatDB {
    /**
     * Deletes the message whose id is given.
     */
    void deleteMessage(String id);
    /*
    deleteMessage:删除消息
     */
}

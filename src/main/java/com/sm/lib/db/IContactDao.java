/*
 * Local contact storage contract: contacts are returned keyed by a string, saved one at a time or
 * in bulk, and deleted by username.
 */
package com.sm.lib.db;

import com.sm.lib.chat.IContact;

import java.util.List;
import java.util.Map;

/**
 * file: IContactDao
 */

public interface IContactDao {
    Map<String, IContact> getContactList();

    void saveContactList(List<IContact> contactList);

    void saveContact(IContact root);

    void deleteContact(String username);

    /*
    getContactList: 获取本地所有联系人
    saveContactList:保存联系人到本地集合
    saveContact: 保存联系人
    deleteContact:删除联系人
     */
}

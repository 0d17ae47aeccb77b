/*
 * Result callback for a contact operation that reports only success or failure, with no detail.
 */
package com.sm.lib.chat.listener;

public interface IContactCallBack {
    void onError();
    void onSuccess();
}

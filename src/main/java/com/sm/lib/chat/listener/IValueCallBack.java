/*
 * Generic result callback: onSuccess delivers a value of type T, and onError delivers a numeric
 * code with a message.
 */
package com.sm.lib.chat.listener;

public interface IValueCallBack<T> {
    void onSuccess(T obj);
    void onError(int code, String error);
}

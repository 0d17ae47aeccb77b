/*
 * Callback for a chat operation without a result value, reporting success, an error code with its
 * text, or progress.
 */
package com.sm.lib.chat.listener;

/**
 * Outcome of a chat operation that returns no value: success, failure with a code and text, or
 * progress (percent and a status text).
 */
public interface ICallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}

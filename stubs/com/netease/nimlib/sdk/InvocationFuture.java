// Stand-in for the NetEase NIM SDK: the result of a service call, already computed by the in-process
// store and handed to the callback on the main thread.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private final T result;
    private final int code;

    private InvocationFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public static <T> InvocationFuture<T> success(T result) {
        return new InvocationFuture<>(result, 200);
    }

    public static <T> InvocationFuture<T> failed(int code) {
        return new InvocationFuture<>(null, code);
    }

    /**
     * This stub never calls onException; the NIM SDK also reports thrown errors through it.
     */
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) return;
        NimStore.post(new Runnable() {
            @Override
            public void run() {
                if (code == 200) callback.onSuccess(result);
                else callback.onFailed(code);
            }
        });
    }
}

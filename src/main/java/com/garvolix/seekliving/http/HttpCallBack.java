package com.garvolix.seekliving.http;

/**
 * Result contract for ApiManager calls. Both methods are invoked on the main thread.
 */
public interface HttpCallBack<T> {
    /**
     * 成功回调
     * @param value
     */
    void onSuccess(T value);

    /**
     * 失败回调
     * @param t
     * @param errorResponse
     */
    void onFail(Throwable t, ApiResponse<T> errorResponse);
}

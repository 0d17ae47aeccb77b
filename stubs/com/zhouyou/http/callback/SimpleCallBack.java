// Stand-in for RxEasyHttp 2.x's SimpleCallBack (com.zhouyou.http), which no registry serves:
// receives the response body (as the requested type, here String) or the failure, on the main thread.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class SimpleCallBack<T> {
    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}

// Stand-in for the Easemob 2.x SDK (com.easemob), which no registry serves: operation callback.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}

// Stand-in for the NetEase NIM UIKit: result callback of the UIKit data providers.
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}

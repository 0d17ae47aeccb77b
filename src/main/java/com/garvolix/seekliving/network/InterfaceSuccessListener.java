package com.garvolix.seekliving.network;

/** Called only when a request has succeeded. */
public interface InterfaceSuccessListener<T> {
    void callSuccessBack(T result, boolean isSuccess);
}

/*
 * Result callback: a value with a success flag, or an error code, message and cause.
 */
package com.garvolix.seekliving.network;

public interface UIListener<T> {

    void callBack(T data, boolean res);

    void callFailBack(int code, String msg, Throwable err);

}

/*
 * Generic read-only reply wrapper holding a return code, a message and a typed data payload.
 */
package com.garvolix.seekliving.network.entity;

public class BaseEntity<T> {
    private String retCode;
    private String msg;
    private T data;
    public String getRetCode() { return retCode; }
    public String getMsg() { return msg; }
    public T getData() { return data; }
}

/*
 * Read-only reply to a like action; number is held as a String.
 */
package com.garvolix.seekliving.network.entity;

public class LikeResultEntity {
    private String tag;
    private String number;
    private String msg;
    public String getTag() { return tag; }
    public String getNumber() { return number; }
    public String getMsg() { return msg; }
}

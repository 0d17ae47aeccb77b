/*
 * Holds a notification's title, text, type and send time as strings. It is Serializable and has
 * getters only, so it is filled by reflection and then passed around as a read-only value.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.io.Serializable;

public class NotificationEntity implements Serializable {
    private String title;
    private String text;
    private String type;
    private String sendTime;
    public String getTitle() { return title; }
    public String getText() { return text; }
    public String getType() { return type; }
    public String getSendTime() { return sendTime; }
}

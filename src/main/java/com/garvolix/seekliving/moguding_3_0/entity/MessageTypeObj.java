/*
 * Serializable holder for one message-type row: its name, the type string from the backend, an int
 * for the row icon, and a count.
 */
package com.garvolix.seekliving.moguding_3_0.entity;

import java.io.Serializable;

/**
 * 门户 -消息-消息type
 */
public class MessageTypeObj implements Serializable {

    /**
     * A fixed value keeps earlier serialized instances readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 消息type
     */
    private String messageTypeName;
    /**
     * 消息type后台传递的
     */
    private String type;
    /**
     * 行图标
     */
    private int messageTypeImg = 0x00;
    /**
     * 数量
     */
    private int count = 0x00;

    public String getMessageTypeName() {
        return messageTypeName;
    }

    public void setMessageTypeName(String messageTypeName) {
        this.messageTypeName = messageTypeName;
    }

    public int getMessageTypeImg() {
        return messageTypeImg;
    }

    public void setMessageTypeImg(int messageTypeImg) {
        this.messageTypeImg = messageTypeImg;
    }

    /**
     * Prints only the name and the icon; type and count are left out, and the int icon appears
     * inside quotes.
     */
    @Override
    public String toString() {
        return "MessageTypeObj{" +
                "messageTypeName='" + messageTypeName + '\'' +
                ", messageTypeImg='" + messageTypeImg + '\'' +
                '}';
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * count and messageTypeImg both start at zero until they are set.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

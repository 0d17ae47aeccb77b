/*
 * One notification, with its text, identifying and category fields, a raw JSON payload, a read
 * state and a local check flag. dataJson stays a String, so any nested object must be parsed by
 * the caller. isRead is a String rather than a boolean, so the read state is compared as text.
 */
package com.garvolix.seekliving.network.entity;

public class NotificationDetailEntity {
    private String title;
    private String sendTime;
    private String message;
    private boolean check;
    private String notificationId;
    private String type;
    private String dataId;
    private String category;
    private String image;
    private String dataJson;
    private String isRead;
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSendTime() { return sendTime; }
    public void setSendTime(String sendTime) { this.sendTime = sendTime; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
    public String getNotificationId() { return notificationId; }
    public String getType() { return type; }
    public String getDataId() { return dataId; }
    public String getCategory() { return category; }
    public String getImage() { return image; }
    public String getDataJson() { return dataJson; }
    public void setDataJson(String dataJson) { this.dataJson = dataJson; }
    public String getIsRead() { return isRead; }
    public void setIsRead(String isRead) { this.isRead = isRead; }
}

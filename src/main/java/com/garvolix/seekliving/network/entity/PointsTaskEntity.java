/*
 * Read-only description of one points task: what it shows, where it leads and an int status. Every
 * field comes from parsed data, since there are no setters.
 */
package com.garvolix.seekliving.network.entity;

public class PointsTaskEntity {
    private String img;
    private String title;
    private String taskDesc;
    private String forwardType;
    private String event;
    private String url;
    private int status;
    public String getImg() { return img; }
    public String getTitle() { return title; }
    public String getTaskDesc() { return taskDesc; }
    public String getForwardType() { return forwardType; }
    public String getEvent() { return event; }
    public String getUrl() { return url; }
    public int getStatus() { return status; }
}

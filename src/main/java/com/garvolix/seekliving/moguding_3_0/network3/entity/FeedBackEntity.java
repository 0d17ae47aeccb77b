/*
 * Holds one feedback item: its title, content, attachments string, author details, two feedback
 * ids, level, a words flag and an image list. The class declares getters only and no setters or
 * constructor, so its values can only arrive through reflection-based filling, such as a JSON
 * mapper.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.util.List;

public class FeedBackEntity {
    private String title;
    private String content;
    private String attachments;
    private String headImg;
    private String contactname;
    private String userId;
    private String createTime;
    private String gxyFeedbackId;
    private String feedbackId;
    /**
     * level and isWords are boxed Integers, so an absent value stays null rather than 0, and
     * unboxing it without a null check throws NullPointerException.
     */
    private Integer level;
    private Integer isWords;
    private List<Image> imageList;
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getAttachments() { return attachments; }
    public String getHeadImg() { return headImg; }
    public String getContactname() { return contactname; }
    public String getUserId() { return userId; }
    public String getCreateTime() { return createTime; }
    public String getGxyFeedbackId() { return gxyFeedbackId; }
    public String getFeedbackId() { return feedbackId; }
    public Integer getLevel() { return level; }
    public Integer getIsWords() { return isWords; }
    public List<Image> getImageList() { return imageList; }
}

/*
 * Holds one topic: display text and image, raw JSON and option strings, two int counters and three
 * ids. Most fields have getter and setter pairs, but pkid, topicInitiatorId and hotIndex have
 * setters only. The class is Serializable.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class TopicEntity implements Serializable {
    private String imgurl;
    private String title;
    private String topic;
    private String description;
    /**
     * jsondata and config are raw Strings; any JSON inside them is parsed by callers, never by
     * this class.
     */
    private String jsondata;
    private String config;
    private String topicId;
    /**
     * topPubs, pubOpts and disOpts pass through untouched, and this class gives them no format or
     * allowed values.
     */
    private String topPubs;
    private String pubOpts;
    private String disOpts;
    /**
     * Being ints, publishCount and publishEnabled read 0 when never set, so a caller cannot tell a
     * real zero from a missing value.
     */
    private int publishCount;
    /**
     * An int rather than a boolean, so callers decide which numbers count as enabled; nothing here
     * limits it to 0 or 1.
     */
    private int publishEnabled;
    /**
     * These three fields have setters but no getters, so this class only stores them, including
     * hotIndex as text.
     */
    private String pkid;
    private String topicInitiatorId;
    private String hotIndex;
    public String getImgurl() { return imgurl; }
    public void setImgurl(String imgurl) { this.imgurl = imgurl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTopic() { return topic; }
    public void setTopic(String topic) { this.topic = topic; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getJsondata() { return jsondata; }
    public void setJsondata(String jsondata) { this.jsondata = jsondata; }
    public String getConfig() { return config; }
    public void setConfig(String config) { this.config = config; }
    public String getTopicId() { return topicId; }
    public void setTopicId(String topicId) { this.topicId = topicId; }
    public String getTopPubs() { return topPubs; }
    public void setTopPubs(String topPubs) { this.topPubs = topPubs; }
    public String getPubOpts() { return pubOpts; }
    public void setPubOpts(String pubOpts) { this.pubOpts = pubOpts; }
    public String getDisOpts() { return disOpts; }
    public void setDisOpts(String disOpts) { this.disOpts = disOpts; }
    public int getPublishCount() { return publishCount; }
    public void setPublishCount(int publishCount) { this.publishCount = publishCount; }
    public int getPublishEnabled() { return publishEnabled; }
    public void setPublishEnabled(int publishEnabled) { this.publishEnabled = publishEnabled; }
    public void setPkid(String pkid) { this.pkid = pkid; }
    public void setTopicInitiatorId(String topicInitiatorId) { this.topicInitiatorId = topicInitiatorId; }
    public void setHotIndex(String hotIndex) { this.hotIndex = hotIndex; }
}

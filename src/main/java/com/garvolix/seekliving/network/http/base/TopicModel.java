/*
 * Holds one topic for display: id, title, description, a cover image, a user image address and a
 * user count. All are read only through getters.
 */
package com.garvolix.seekliving.network.http.base;

import java.io.Serializable;

/**
 * A discussion topic that job shows can belong to.
 */
public class TopicModel implements Serializable {
    private String topicID;
    private String topicTitle;
    private String topicDescription;
    private String topicImageUrl;
    private String topicUserImgUrl;
    /**
     * As a primitive int it can never be null, so a count that was never set reads as 0.
     */
    private int topicUserCount;

    public String getTopicID() {
        return topicID;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getTopicDescription() {
        return topicDescription;
    }

    public String getTopicImageUrl() {
        return topicImageUrl;
    }

    public String getTopicUserImgUrl() {
        return topicUserImgUrl;
    }

    public int getTopicUserCount() {
        return topicUserCount;
    }
}

/*
 * All three values have getters only, so they arrive solely by deserialization. getTopicList
 * returns the stored list, which is null when absent.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A topic category of the choice list: its type key, display name (typevalue) and its topics.
 */
public class RecommendType implements Serializable {
    private String type;
    private String typevalue;
    private List<RecommendInfo> topicList;

    public String getType() { return type; }
    public String getTypevalue() { return typevalue; }
    public List<RecommendInfo> getTopicList() { return topicList; }
}

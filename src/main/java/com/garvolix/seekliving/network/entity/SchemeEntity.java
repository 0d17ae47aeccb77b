/*
 * A title and content pair with getters only, so both are set by deserialization; not
 * Serializable.
 */
package com.garvolix.seekliving.network.entity;

public class SchemeEntity {
    private String title;
    private String content;
    public String getTitle() { return title; }
    public String getContent() { return content; }
}

/*
 * Carries a one-line editor's settings in and its result back as a Serializable intent extra.
 * ResumeWorksDisplayEditActivity reads only content from the returned object.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

import java.io.Serializable;

/**
 * What a one-line resume editor gets and gives back (extra "intent_data_key"): title, hint, content,
 * length cap and which field it is (type).
 */
public class EditDto implements Serializable {
    private String title;
    private String hint;
    private String content;
    private int type;
    /**
     * Public with a setter but no getter, so it can only be read through the field itself.
     */
    public int maxLength;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getHint() { return hint; }
    public void setHint(String hint) { this.hint = hint; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
}

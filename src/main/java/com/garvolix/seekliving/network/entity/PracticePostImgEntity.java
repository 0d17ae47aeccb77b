/*
 * Holds one image of a post: an attachment id that is read-only and a URL that callers may
 * overwrite; Serializable, so it can sit inside PracticePostEntity's image list.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class PracticePostImgEntity implements Serializable {
    private String attUrl;
    private String attId;
    public String getAttUrl() { return attUrl; }
    public void setAttUrl(String attUrl) { this.attUrl = attUrl; }
    public String getAttId() { return attId; }
}

/*
 * Holds one image address, read and written through getUrl and setUrl.
 */
package com.garvolix.seekliving.moguding_3_0.model;

public class ImageListListBean {
    private String url;
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
